/*
 * Checks app rules that sit below the screens. These are DBHelper's saved spreads returned as
 * Bundles, Utils card titles, and how the stored premium flag follows the billing stub. The
 * billing stub supplies the owned purchases and the outcome of a purchase flow.
 */
package com.lorratix.mytarotapp;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.lorratix.mytarotapp.helper.DBHelper;
import com.lorratix.mytarotapp.helper.Utils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RulesTest extends AppTestSupport {

    @Test
    public void savedSpreadsComeBackWithTheirCards() {
        DBHelper db = DBHelper.getInstance(app());
        // saveSpread returns the new row's id. Spreads must come back in save order, with card
        // numbers, including the ends 0 and 35, kept in the order given.
        int three = db.saveSpread("Three", "pro_contra", "Pro", new ArrayList<>(Arrays.asList(0, 35, 12)));
        int seven = db.saveSpread("Seven", "the_way", "Way", new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5, 6, 7)));

        List<Bundle> saved = db.getSavedSpreads();
        assertEquals(2, saved.size());
        assertEquals(three, saved.get(0).getInt("saved_spread_id"));
        assertEquals("pro_contra", saved.get(0).getString("spread"));
        assertEquals(Arrays.asList(0, 35, 12), saved.get(0).getSerializable("CARDS"));
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7), saved.get(1).getSerializable("CARDS"));

        // Removing by id must leave only the other spread, which then comes first.
        db.removeSpread(three);
        assertEquals(seven, db.getSavedSpreads().get(0).getInt("saved_spread_id"));
        assertEquals(1, db.getSavedSpreads().size());
    }

    @Test
    public void cardTitleCapitalisesTheCardName() {
        assertEquals("Cross Card", Utils.getCardTitle(0));
        assertEquals("Anchor Card", Utils.getCardTitle(35));
    }

    @Test
    public void purchaseCheckClearsStoredPremiumWhenStoreHasNone() {
        // The flag is stored as true while the billing stub reports no subscription. Starting
        // MainActivity must then clear the flag and show the ad banner.
        Utils.setIsPremium(app(), true);
        MainActivity main = startMain();
        assertFalse(Utils.getIsPremium(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ad_banner).getVisibility());
    }

    @Test
    public void cancelledPurchaseShowsItsMessageAndKeepsUserFree() {
        SubscriptionsActivity subs = start(SubscriptionsActivity.class, new android.content.Intent());
        // Only the next flow ends as USER_CANCELED. The stub hands that result to the listener,
        // which must show the cancelled message in a dialog and keep the user free.
        BillingClient.setNextFlowForTest(BillingClient.BillingResponseCode.USER_CANCELED);
        click(subs, R.id.btnSubscription);
        TextView message = latestDialog().findViewById(android.R.id.message);
        assertEquals("Subscription purchase was cancelled", message.getText().toString());
        assertFalse(Utils.getIsPremium(subs));
        assertTrue(latestDialog().isShowing());
    }
}
