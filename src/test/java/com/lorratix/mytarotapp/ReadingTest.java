/*
 * Drives reading flows through the app's screens under Robolectric: the spread list on
 * MainActivity, ShuffleActivity, the CardsListActivity grid and SpreadActivity. It also covers
 * premium gating, saving, shake detection and up/back navigation. The static helpers must be
 * chained in order: shuffle or cardList turns a ShuffleActivity into the card list, and pick turns
 * the card list into the spread. Each helper returns the activity built from the intent the
 * previous screen fired. spreadIntent builds SpreadActivity's extras so a test can open a spread
 * directly, and countSetSlots counts filled card images. Starting, clicking and idling come from
 * AppTestSupport.
 */
package com.lorratix.mytarotapp;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ToggleButton;
import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.lorratix.mytarotapp.dialog.PremiumDialog;
import com.lorratix.mytarotapp.helper.DBHelper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorratix.mytarotapp.helper.MyContextWrapper;
import com.lorratix.mytarotapp.helper.Utils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReadingTest extends AppTestSupport {

    /** Taps the deck and waits for the shuffle frames to end in the card list. */
    static CardsListActivity shuffle(ShuffleActivity shuffle) throws InterruptedException {
        // The tap on the deck container starts the shuffle; cardList then relies on the deck
        // having become unclickable.
        click(shuffle, R.id.ll_container);
        return cardList(shuffle);
    }

    /** Waits for a started shuffle's frames to end in the card list. */
    static CardsListActivity cardList(ShuffleActivity shuffle) throws InterruptedException {
        // Precondition: a shuffle is already running, which the screen shows by making the deck
        // unclickable. Calling this before a tap or a shake fails here.
        assertFalse(shuffle.findViewById(R.id.ll_container).isClickable());
        // The loop polls up to 100 times with a real 100 ms sleep between polls. That gives the
        // shuffle about 10 s to start its next screen before the AssertionError below.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            idle();
            Intent next = nextStarted();
            // The first intent the shuffle starts is used to build the card list, so its extras
            // reach CardsListActivity.
            if (next != null) {
                return start(CardsListActivity.class, next);
            }
        }
        throw new AssertionError("shuffle did not end");
    }

    /** Taps the first n tiles of the grid and opens the spread they drew. */
    static SpreadActivity pick(CardsListActivity list, int n) {
        GridView grid = list.findViewById(R.id.gv_cards);
        for (int i = 0; i < n; i++) {
            // Tiles are the grid's laid-out children, so n must not exceed the number of tiles on
            // screen.
            ImageView tile = (ImageView) grid.getChildAt(i);
            tile.performClick();
            // Every tap except the last is checked: the tile must switch to the selected_wback
            // drawable and stop taking clicks. The last tap is expected to complete the selection
            // and open the spread, so its tile is not checked.
            if (i < n - 1) {
                int selected = list.getResources().getIdentifier("selected_wback", "drawable", list.getPackageName());
                assertEquals(selected, shadowOf(tile.getDrawable()).getCreatedFromResId());
                assertFalse(tile.isClickable());
            }
        }
        // Idling lets the work that follows the final pick run before the started SpreadActivity
        // is looked up.
        idle();
        return startNext(SpreadActivity.class);
    }

    @Test
    public void freeReadingRunsFromSpreadListToSpread() throws Exception {
        MainActivity main = startMain();
        click(main, R.id.iv_past_present_future);

        CardsListActivity list = shuffle(startNext(ShuffleActivity.class));
        GridView grid = list.findViewById(R.id.gv_cards);
        // The deck holds 36 cards, and this free spread asks for 3.
        assertEquals(36, grid.getAdapter().getCount());
        assertEquals("Cards to select: 3", text(list.getWindow().getDecorView(), R.id.tv_count));

        SpreadActivity spread = pick(list, 3);
        assertEquals("Past Present Future", spread.getTitle().toString());
        ArrayList<Integer> cards = (ArrayList<Integer>) spread.getIntent().getSerializableExtra("CARDS");
        // Converting to a HashSet proves the three picked cards are distinct.
        assertEquals(3, new HashSet<>(cards).size());
        int[] slots = {R.id.iv_past, R.id.iv_present, R.id.iv_future};
        for (int i = 0; i < 3; i++) {
            ImageView slot = spread.findViewById(slots[i]);
            // Each slot must show drawable "w" plus the card number at the same position. For
            // example, CARDS [4, 9, 30] puts w4 in past, w9 in present and w30 in future.
            assertEquals(spread.getResources().getIdentifier("w" + cards.get(i), "drawable", spread.getPackageName()),
                    shadowOf(slot.getDrawable()).getCreatedFromResId());
        }
    }

    /**
     * Builds the extras SpreadActivity reads: spread key, title and CARDS. The cards are copied
     * into a java.util.ArrayList so readers that cast the extra to ArrayList, as the tests here
     * do, succeed.
     */
    static Intent spreadIntent(String spread, String title, Integer... cards) {
        return new Intent(app(), SpreadActivity.class).putExtra("spread", spread).putExtra("title", title)
                .putExtra("CARDS", new ArrayList<>(java.util.Arrays.asList(cards)));
    }

    /**
     * Counts the ImageViews under v that hold a drawable, depth-first. Views that are neither an
     * ImageView nor a ViewGroup count 0; for example, three filled slots and one empty ImageView
     * give 3.
     */
    static int countSetSlots(View v) {
        if (v instanceof ImageView) return ((ImageView) v).getDrawable() != null ? 1 : 0;
        int n = 0;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += countSetSlots(((ViewGroup) v).getChildAt(i));
        return n;
    }

    @Test
    public void everySpreadShowsAsManyCardsAsItsCountAndTitles() {
        // For every spread key, <key>_count must equal the length of <key>_titles in the default,
        // German and French resources. Each opened spread must also fill exactly that many slots.
        String[] keys = {"one_q_one_ans", "past_present_future", "pro_contra", "blind_spot", "decision_help",
                "love_relationships", "the_chance", "the_way", "weekly", "money", "monthly", "year", "new_love",
                "new_venture", "new_work"};
        // These locale asserts confirm that the wrapped resources really switched language before
        // the title counts are compared.
        android.content.res.Resources[] translations = {MyContextWrapper.wrap(app(), "de").getResources(), MyContextWrapper.wrap(app(), "fr").getResources()};
        assertEquals("de", translations[0].getString(R.string.locale));
        assertEquals("fr", translations[1].getString(R.string.locale));
        for (String key : keys) {
            // getIdentifier gives 0 for a missing name, and getInteger then throws
            // Resources.NotFoundException, so a missing count resource fails the test.
            int count = app().getResources().getInteger(app().getResources().getIdentifier(key + "_count", "integer", app().getPackageName()));
            String[] titles = app().getResources().getStringArray(app().getResources().getIdentifier(key + "_titles", "array", app().getPackageName()));
            assertEquals(key, count, titles.length);
            for (android.content.res.Resources translated : translations) {
                String lang = translated.getString(R.string.locale);
                assertEquals(lang + " " + key, count, translated.getStringArray(translated.getIdentifier(key + "_titles", "array", app().getPackageName())).length);
            }
            // The cards are simply 1 to count; for example, pro_contra with a count of 3 gets [1,
            // 2, 3].
            Integer[] cards = new Integer[count];
            for (int i = 0; i < count; i++) cards[i] = i + 1;
            SpreadActivity spread = start(SpreadActivity.class, spreadIntent(key, key, cards));
            assertEquals(key, count, countSetSlots(spread.findViewById(R.id.frameLayout)));
        }
    }

    @Test
    public void premiumEntriesOpenPremiumDialogForFreeUser() {
        MainActivity main = startMain();
        // A free user tapping any of these four entries must get a showing PremiumDialog. Each
        // dialog is dismissed before the next click.
        for (int id : new int[]{R.id.iv_love_relationships, R.id.iv_browse_all, R.id.iv_saved, R.id.iv_one_q}) {
            click(main, id);
            Dialog dialog = latestDialog();
            assertTrue(dialog instanceof PremiumDialog);
            assertTrue(dialog.isShowing());
            dialog.dismiss();
        }
        // None of the four taps may start an activity.
        assertEquals(null, nextStarted());
        click(main, R.id.iv_saved);
        latestDialog().findViewById(R.id.btn_get_premium).performClick();
        assertEquals(SubscriptionsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void subscriberGetsPremiumReadingsAndBrowseAll() throws Exception {
        // The subscription is put in place before startMain, so MainActivity sees a premium user
        // from the start.
        ownSubscription();
        MainActivity main = startMain();
        assertTrue(Utils.getIsPremium(main));
        TextView love = main.findViewById(R.id.iv_love_relationships);
        // Index 0 of getCompoundDrawables is the left drawable, which marks a premium entry; for a
        // subscriber it is absent and ads are gone.
        assertEquals(null, love.getCompoundDrawables()[0]);
        assertEquals(View.GONE, main.findViewById(R.id.ad_banner).getVisibility());

        click(main, R.id.iv_love_relationships);
        // The love spread takes 7 cards, and all 7 must land in slots.
        SpreadActivity spread = pick(shuffle(startNext(ShuffleActivity.class)), 7);
        assertEquals(7, countSetSlots(spread.findViewById(R.id.frameLayout)));

        click(main, R.id.iv_browse_all);
        CardsListActivity all = startNext(CardsListActivity.class);
        GridView grid = all.findViewById(R.id.gv_cards);
        assertEquals(36, grid.getAdapter().getCount());
        int first = all.getResources().getIdentifier("w1", "drawable", all.getPackageName());
        assertEquals(first, shadowOf(((ImageView) grid.getChildAt(0)).getDrawable()).getCreatedFromResId());
        // Browse-all shows w1 first and w0 last, so card 0 sits at the end of the 36-card grid.
        int last = all.getResources().getIdentifier("w0", "drawable", all.getPackageName());
        // Position 35 is taken from the adapter directly, because the grid may have no laid-out
        // child that far down.
        assertEquals(last, shadowOf(((ImageView) grid.getAdapter().getView(35, null, grid)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void strongShakeStartsShuffleWhereTheDeviceHasAnAccelerometer() throws Exception {
        // The feature flag and a registered accelerometer are both set up before the activity is
        // built, so it can find the sensor when it starts.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER, true);
        SensorManager sensors = (SensorManager) app().getSystemService(android.content.Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        shadowSensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<ShuffleActivity> controller = Robolectric.buildActivity(ShuffleActivity.class, new Intent().putExtra("spread", "pro_contra")).setup();
        ShuffleActivity shuffle = controller.get();

        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Gravity alone, with readings (0, 0, g), is not a shake, so the deck must stay clickable.
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, SensorManager.GRAVITY_EARTH}).build());
        assertTrue(shuffle.findViewById(R.id.ll_container).isClickable());

        // An x reading of 30 on top of gravity counts as a strong shake. The shuffle must start
        // and the sensor listener must be unregistered.
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{30, 0, SensorManager.GRAVITY_EARTH}).build());
        assertFalse(shuffle.findViewById(R.id.ll_container).isClickable());
        assertTrue(shadowSensors.getListeners().isEmpty());

        // Back from the card list, a tap or a shake shuffles again.
        cardList(shuffle);
        // The stop and restart cycle stands for coming back from the card list. On resume, the
        // deck must be tappable again and a sensor listener registered once more.
        controller.pause().stop().restart().start().resume();
        assertTrue(shuffle.findViewById(R.id.ll_container).isClickable());
        assertFalse(shadowSensors.getListeners().isEmpty());
    }

    @Test
    public void withoutAccelerometerSensorTheDeckIsTapped() throws Exception {
        // The feature flag is set, but no accelerometer is added to the sensor manager. The screen
        // must therefore ask for a tap, and the tap must still lead to the card list.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER, true);
        ShuffleActivity shuffle = start(ShuffleActivity.class, new Intent().putExtra("spread", "pro_contra"));
        assertEquals("Please focus on your question and tap on deck to start", text(shuffle.getWindow().getDecorView(), R.id.tv_info));
        assertEquals(3, shuffle(shuffle).getResources().getInteger(R.integer.pro_contra_count));
    }

    @Test
    public void subscriberSavesNamedReadingAndReopensIt() {
        ownSubscription();
        startMain();
        // Opening the spread directly with cards 4, 9 and 30 skips shuffling.
        SpreadActivity spread = start(SpreadActivity.class, spreadIntent("past_present_future", "Past Present Future", 4, 9, 30));
        ToggleButton toggle = spread.findViewById(R.id.tb_fav);
        toggle.performClick();
        Dialog dialog = latestDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
        // Pressing OK with an empty name must show the name_cant_be_empty toast and leave the
        // dialog open.
        assertEquals(spread.getString(R.string.name_cant_be_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_name)).setText("Monday");
        dialog.findViewById(R.id.btn_ok).performClick();
        // Idling lets the work posted by the save finish before the dialog and the toggle are
        // checked.
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(toggle.isChecked());

        SavedSpreadsActivity saved = start(SavedSpreadsActivity.class, new Intent());
        RecyclerView rv = saved.findViewById(R.id.rv_spreads);
        assertEquals(1, rv.getAdapter().getItemCount());
        View row = rv.getChildAt(0);
        assertEquals("Monday", text(row, R.id.tv_name));
        row.performClick();
        SpreadActivity reopened = startNext(SpreadActivity.class);
        // List.equals compares by elements in order, so the reopened spread must carry the same
        // cards in the same order.
        assertEquals(java.util.Arrays.asList(4, 9, 30), reopened.getIntent().getSerializableExtra("CARDS"));
        ToggleButton reopenedToggle = reopened.findViewById(R.id.tb_fav);
        assertTrue(reopenedToggle.isChecked());
        // Unchecking the reopened reading must delete it from the database.
        reopenedToggle.performClick();
        assertTrue(DBHelper.getInstance(app()).getSavedSpreads().isEmpty());
    }

    @Test
    public void freeUserCannotSaveReading() {
        SpreadActivity spread = start(SpreadActivity.class, spreadIntent("pro_contra", "Pro", 1, 2, 3));
        ToggleButton toggle = spread.findViewById(R.id.tb_fav);
        // For a free user the click is refused: the toggle stays unchecked and a PremiumDialog is
        // shown instead.
        toggle.performClick();
        assertFalse(toggle.isChecked());
        assertTrue(latestDialog() instanceof PremiumDialog);
    }

    @Test
    public void upAndBackLeaveWithExitAnimation() {
        android.app.Activity[] screens = {
                start(ShuffleActivity.class, new Intent().putExtra("spread", "pro_contra")),
                start(CardsListActivity.class, new Intent().putExtra("spread", "pro_contra")),
                start(SpreadActivity.class, spreadIntent("pro_contra", "Pro", 1, 2, 3)),
                start(SavedSpreadsActivity.class, new Intent())};
        // For each screen, the up (home) item must finish it with push_right_in as the pending
        // enter animation.
        for (android.app.Activity screen : screens) {
            shadowOf(screen).clickMenuItem(android.R.id.home);
            assertTrue(screen.isFinishing());
            assertEquals(R.anim.push_right_in, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
        }
        SpreadActivity spread = start(SpreadActivity.class, spreadIntent("pro_contra", "Pro", 1, 2, 3));
        // The back press is checked on a fresh spread, and here the exit animation,
        // push_right_out, is the one asserted.
        spread.onBackPressed();
        assertTrue(spread.isFinishing());
        assertEquals(R.anim.push_right_out, shadowOf(spread).getPendingTransitionExitAnimationResourceId());
    }
}
