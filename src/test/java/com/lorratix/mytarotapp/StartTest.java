/*
 * Checks MainActivity as a free user first sees it, and its exit on a double back press. The first
 * test reads the spread list buttons. Premium entries must carry a left icon and the premium
 * background while free ones have none, and the ad banner and get-premium item must be visible.
 * The second test presses back with main-looper time advanced between presses.
 */
package com.lorratix.mytarotapp;

import android.view.View;
import android.widget.TextView;

import com.lorratix.mytarotapp.fragment.SpreadListFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestSupport {

    @Test
    public void launcherShowsSpreadListWithPremiumEntriesMarkedForFreeUser() {
        MainActivity main = startMain();

        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof SpreadListFragment);
        TextView love = main.findViewById(R.id.iv_love_relationships);
        assertNotNull(love.getCompoundDrawables()[0]);
        // The button's background must come from the spread_button_premium drawable resource.
        assertEquals(R.drawable.spread_button_premium, shadowOf(love.getBackground()).getCreatedFromResId());
        TextView free = main.findViewById(R.id.iv_pro_contra);
        assertNull(free.getCompoundDrawables()[0]);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_daily_tarot).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ad_banner).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.item_get_premium).getVisibility());
    }

    @Test
    public void backExitsOnlyWhenPressedTwiceWithinTwoSeconds() {
        MainActivity main = startMain();

        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // 2100 ms is just past the two-second window, so the next press must only start a new
        // window. The press straight after that one falls inside the window and must finish the
        // activity.
        idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
