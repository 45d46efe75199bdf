/*
 * Base for activities that use the chosen app language and the toolbar font. attachBaseContext
 * wraps the context in the locale picked in settings. onStart sets a bold asset font on the
 * toolbar's text views. Pause and resume keep App.isInForeground and a local paused flag in step.
 */
package com.lorratix.mytarotapp.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lorratix.mytarotapp.App;
import com.lorratix.mytarotapp.R;

public abstract class LocaleActivity extends BaseActivity {
    final String TAG = "LocaleActivity";
    boolean isPaused = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "oncreate()");
    }

    @Override
    protected void onStart() {
        super.onStart();
        setToolbarTitleStyle();
    }

    /**
     * The font is loaded from assets on every onStart; only direct TextView children of the
     * toolbar change, and nothing happens when the layout has no toolbar.
     */
    private void setToolbarTitleStyle(){
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/suranna_regular.ttf");
        tf = Typeface.create(tf, Typeface.BOLD);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if(toolbar!=null) {
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof TextView)
                    ((TextView) toolbar.getChildAt(i)).setTypeface(tf);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        int lang = Utils.getLang(base);
        Log.d(TAG, "attachBaseContext "+lang);
        // Index 0 keeps the base context unchanged; a larger index such as 2 passes langs[2] to
        // MyContextWrapper.wrap.
        if(lang > 0) {
            String[] locales = base.getResources().getStringArray(R.array.langs);
            super.attachBaseContext(MyContextWrapper.wrap(base, locales[lang]));
        }else{
            super.attachBaseContext(base);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        App.isInForeground = false;
    }

    @Override
    protected void onResume() {
        // super runs BaseActivity.onResume first, which reapplies the stored premium flag.
        super.onResume();
        isPaused = false;
        App.isInForeground = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
