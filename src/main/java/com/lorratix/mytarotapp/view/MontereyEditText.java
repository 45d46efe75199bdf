/*
 * Edit text whose three constructors each swap in the regular Monterey Wide font from the app
 * assets; unlike the text views beside it, no textStyle is read.
 */
package com.lorratix.mytarotapp.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class MontereyEditText extends androidx.appcompat.widget.AppCompatEditText {

    public MontereyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MontereyEditText(Context context) {
        super(context);
        init();
    }

    public MontereyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called after super, so it replaces any typeface the base class set from XML.
     */
    private void init() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/montereywide_regular.ttf");
        setTypeface(typeface);
    }
}
