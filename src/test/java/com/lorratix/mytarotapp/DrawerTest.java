/*
 * Drives MainActivity's drawer entries as a user does: choosing a deck and a language, opening the
 * asset documents, buying through the subscriptions screen against the test BillingClient, the
 * store and share intents, and the timed interstitial. Each test starts from the state
 * AppTestSupport resets: a new database and a store with no purchase whose next flow fails.
 */
package com.lorratix.mytarotapp;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.lorratix.mytarotapp.fragment.DeckFragment;
import com.lorratix.mytarotapp.fragment.LanguageFragment;
import com.lorratix.mytarotapp.helper.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends AppTestSupport {

    /**
     * The deck and language fragments build a bare ListView as their root view, so the fragment in
     * the frame can be read as one.
     */
    static ListView shownList(MainActivity main) {
        return (ListView) main.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getView();
    }

    @Test
    public void chosenDeckDrawsEveryCard() throws Exception {
        MainActivity main = startMain();
        click(main, R.id.item_change_deck);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof DeckFragment);
        ListView decks = shownList(main);
        assertEquals("Blue deck", decks.getAdapter().getItem(1));
        // Tapping row 1 stores deck 1 and moves the single-choice check there.
        shadowOf(decks).performItemClick(1);
        assertEquals(1, Utils.getDeck(main));
        assertEquals(1, decks.getCheckedItemPosition());

        ShuffleActivity shuffle = start(ShuffleActivity.class, new Intent().putExtra("spread", "one_q_one_ans").putExtra("title", "Q"));
        // With deck 1 every card image takes the "b" prefix: "b13" in the shuffle screen, and "b"
        // plus the drawn card number in the spread.
        assertEquals(main.getResources().getIdentifier("b13", "drawable", main.getPackageName()),
                shadowOf(((ImageView) shuffle.findViewById(R.id.iv_1)).getDrawable()).getCreatedFromResId());
        SpreadActivity spread = ReadingTest.pick(ReadingTest.shuffle(shuffle), 1);
        int card = ((java.util.ArrayList<Integer>) spread.getIntent().getSerializableExtra("CARDS")).get(0);
        assertEquals(main.getResources().getIdentifier("b" + card, "drawable", main.getPackageName()),
                shadowOf(((ImageView) spread.findViewById(R.id.iv_card)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void chosenLanguageRestartsActivityInThatLocale() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get(), R.id.item_select_lang);
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof LanguageFragment);
        ListView langs = shownList(controller.get());
        assertEquals(controller.get().getString(R.string.system_default), langs.getAdapter().getItem(0));
        // Row 3 is stored as language index 3; the next MainActivity built reads it and resolves
        // its strings in French.
        shadowOf(langs).performItemClick(3);
        assertEquals(3, Utils.getLang(app()));

        MainActivity french = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("fr", french.getString(R.string.locale));
        // The daily tarot entry is expected hidden in French but shown in German.
        assertEquals(View.GONE, french.findViewById(R.id.iv_daily_tarot).getVisibility());
        assertEquals(View.VISIBLE, french.findViewById(R.id.iv_past_present_future).getVisibility());
        assertEquals("Passé Présent Futur", text(french.getWindow().getDecorView(), R.id.iv_past_present_future));
        assertEquals("Choisir la langue", text(french.getWindow().getDecorView(), R.id.item_select_lang));

        // Setting the index directly skips the list and its recreate; a new activity still picks
        // it up when it is created.
        Utils.setLang(2, app());
        MainActivity german = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("de", german.getString(R.string.locale));
        assertEquals(View.VISIBLE, german.findViewById(R.id.iv_daily_tarot).getVisibility());
        assertEquals("Vergangenheit Gegenwart Zukunft", text(german.getWindow().getDecorView(), R.id.iv_past_present_future));
        assertEquals("Sprache wählen", text(german.getWindow().getDecorView(), R.id.item_select_lang));
    }

    @Test
    public void documentsShowTheirAssetPages() {
        MainActivity main = startMain();
        // Each drawer item is paired with its expected title, and pages holds the asset file for
        // the same index.
        int[][] items = {{R.id.item_tou, R.string.terms_of_use}, {R.id.item_privacy, R.string.privacy_policy},
                {R.id.item_designer, R.string.tarot_card_designer}, {R.id.item_disc, R.string.disclaimer}};
        String[] pages = {"tou.html", "privacy_policy.html", "designer.html", "disclaimer.html"};
        for (int i = 0; i < items.length; i++) {
            click(main, items[i][0]);
            assertEquals(main.getString(items[i][1]), main.getTitle().toString());
            WebView web = main.findViewById(R.id.webview);
            assertEquals("file:///android_asset/" + pages[i], shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void subscriptionPackagesAndPurchase() {
        MainActivity main = startMain();
        click(main, R.id.item_get_premium);
        SubscriptionsActivity subs = startNext(SubscriptionsActivity.class);
        com.lorratix.mytarotapp.view.CheckableLinearLayout yearly = subs.findViewById(R.id.layoutPkgYearly);
        com.lorratix.mytarotapp.view.CheckableLinearLayout monthly = subs.findViewById(R.id.layoutPkgMonthly);
        // The yearly package is preselected: its layout is checked, its drawable state carries
        // state_checked, only its star shows and the note quotes 14.99. A tap on monthly moves all
        // of these to the monthly package and 2.99.
        assertTrue(yearly.isChecked());
        assertTrue(java.util.Arrays.stream(yearly.getDrawableState()).anyMatch(s -> s == android.R.attr.state_checked));
        assertEquals(View.VISIBLE, subs.findViewById(R.id.ivYearlySelectedStar).getVisibility());
        assertEquals(View.INVISIBLE, subs.findViewById(R.id.ivMonthlySelectedStar).getVisibility());
        assertTrue(text(subs.getWindow().getDecorView(), R.id.tvNote).contains("14.99"));

        monthly.performClick();
        assertTrue(monthly.isChecked());
        assertFalse(yearly.isChecked());
        assertEquals(View.VISIBLE, subs.findViewById(R.id.ivMonthlySelectedStar).getVisibility());
        assertEquals(View.INVISIBLE, subs.findViewById(R.id.ivYearlySelectedStar).getVisibility());
        assertTrue(text(subs.getWindow().getDecorView(), R.id.tvNote).contains("2.99"));

        // The store's next flow was set to BILLING_UNAVAILABLE at reset, so the first purchase
        // shows the error toast and leaves the user free.
        click(subs, R.id.btnSubscription);
        assertEquals("Sorry, some problem occurred during your purchase", ShadowToast.getTextOfLatestToast());
        assertFalse(Utils.getIsPremium(subs));

        // With an OK flow the purchase makes the user premium and shows the success dialog; a
        // third tap only reports the existing subscription.
        BillingClient.setNextFlowForTest(BillingClient.BillingResponseCode.OK);
        click(subs, R.id.btnSubscription);
        assertTrue(Utils.getIsPremium(subs));
        TextView message = latestDialog().findViewById(android.R.id.message);
        assertEquals("Congratulations!\nYour subscription is successful.", message.getText().toString());
        click(subs, R.id.btnSubscription);
        assertEquals(subs.getString(R.string.you_have_already_subscribed), ShadowToast.getTextOfLatestToast());

        // A fresh MainActivity hides the get-premium entry once the user is premium.
        assertEquals(View.GONE, startMain().findViewById(R.id.item_get_premium).getVisibility());
    }

    @Test
    public void rateOtherAppAndInviteOpenStoreAndShare() {
        MainActivity main = startMain();
        click(main, R.id.item_rate);
        Intent rate = nextStarted();
        // Rating opens the store page for this app's own package.
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), rate.getDataString());

        click(main, R.id.item_invite_friends);
        // Invitations go through a chooser that wraps a share intent whose text holds this app's
        // store link.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + main.getPackageName()));

        // Where no store app answers, the store's web page opens.
        shadowOf(app()).checkActivities(true);
        // With activity checks on, only intents that resolve can start; registering a browser for
        // exactly this web URL makes it resolvable, so the fallback is the intent that starts.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + main.getString(R.string.angel_card_app_id)));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        click(main, R.id.iv_get_other_app);
        assertEquals(web.getData(), nextStarted().getData());
    }

    @Test
    public void interstitialShowsEveryFiveMinutesOnlyInForegroundForFreeUser() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // After five minutes of main-looper time in the foreground, a toast reading "Ad" is
        // expected.
        idleFor(Duration.ofMinutes(5));
        assertTrue(ShadowToast.showedToast("Ad"));

        ShadowToast.reset();
        // While the activity is paused, five minutes pass with no toast.
        controller.pause();
        idleFor(Duration.ofMinutes(5));
        assertNull(ShadowToast.getLatestToast());

        controller.resume();
        // After resuming as a premium user, ten minutes pass with no ad.
        Utils.setIsPremium(app(), true);
        idleFor(Duration.ofMinutes(10));
        assertNull(ShadowToast.getLatestToast());
    }
}
