package com.lorratix.mytarotapp.helper;

import android.view.MenuItem;

/**
 * Activity whose toolbar up arrow and back key leave with the exit animation.
 */
public abstract class BackableActivity extends LocaleActivity {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow acts as the back key, exit animation included.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish() so the animation belongs to this activity's exit.
        Utils.setExitAnimation(this);
    }
}
