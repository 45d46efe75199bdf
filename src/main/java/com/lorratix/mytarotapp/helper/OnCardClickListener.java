/*
 * Turns a tap on a card view into an animated hand-off to CardActivity. The click writes the
 * titles, card index and card list into the shared bundle and builds the intent. It then moves the
 * tapped view out of its parent and leaves an empty ImageView in its slot. The view is re-added
 * centred on the window root, then scaled up while the old parent fades. When the scale ends, the
 * activity is launched, the enter transition is applied and the current activity is recreated, so
 * the context must be an Activity.
 */
package com.lorratix.mytarotapp.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorratix.mytarotapp.CardActivity;

import java.util.ArrayList;

public class OnCardClickListener implements View.OnClickListener {

    final String TAG = "OnCardClickListener";
    long animationTime = 1000L;

    private Context context;
    private Bundle bundle;
    private int cardIndex;
    private String[] titles;
    ArrayList<Integer> cards;

    public OnCardClickListener(Context context, Bundle bundle, int cardIndex, ArrayList<Integer> cards, String[] titles) {
        Log.d(TAG, "OnCardClickListener()");

        this.context = context;
        this.titles = titles;
        this.bundle = bundle;
        this.cardIndex = cardIndex;
        this.cards = cards;
    }

    @Override
    public void onClick(View v) {

        // The caller's bundle is written on every click, so its earlier values for these keys are
        // overwritten.
        bundle.putSerializable(Utils.KEY_TITLES, titles);
        bundle.putInt(Utils.KEY_CARD_INDEX, cardIndex);
        bundle.putSerializable(Utils.KEY_CARDS, cards);
        final Intent intent = new Intent(context, CardActivity.class);

        intent.putExtra(Utils.KEY_SHOW_NEWSLETTER_FORM, true);

        intent.putExtras(bundle);

        // Stops a second tap from starting another animation and launch while this one runs.
        v.setClickable(false);

        //get parent on this view
        ViewGroup parent = (ViewGroup)v.getParent();
        //get index of the view
        int index = parent.indexOfChild(v);

        ImageView imageView = new ImageView(context);
        // Reusing the card's layout params gives the placeholder the same size and slot, so the
        // siblings do not shift when the card leaves.
        imageView.setLayoutParams(v.getLayoutParams());

        // insert an empty placeholder where the card was
        parent.removeView(v);
        parent.addView(imageView, index);

        // bring image to the top (over other images)
        ViewGroup rootView = (ViewGroup) parent.getRootView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        v.setLayoutParams(params);

        rootView.addView(v);

        // fade-out all layout
        Animation fadeAnim = new AlphaAnimation(1, 0);
        // With animationTime at 1000 the fade lasts 800 ms, so the layout is already invisible
        // before the card finishes growing; fill-after keeps it at alpha 0.
        fadeAnim.setDuration(animationTime - 200);
        fadeAnim.setFillAfter(true);

        // card-animation
        Animation scaleAnim = new ScaleAnimation(0.3f, 1f, 0.3f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setFillAfter(true);
        scaleAnim.setDuration(animationTime);
        scaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The launch waits for the scale to end, and recreate rebuilds this screen, so the
                // moved card and the faded layout are reset on return.
                context.startActivity(intent);
                Utils.setEnterAnimation((Activity)OnCardClickListener.this.context);

                ((Activity)OnCardClickListener.this.context).recreate();
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });

        // The card now belongs to the root rather than to parent, so the parent's fade does not
        // hide it.
        v.startAnimation(scaleAnim);
        parent.startAnimation(fadeAnim);


    }
}
