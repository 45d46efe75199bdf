package com.lorratix.mytarotapp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.lorratix.mytarotapp.helper.DBHelper;
import com.lorratix.mytarotapp.helper.Utils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Shared set-up and steps for the tests that run the app as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    @Before
    public void resetProcessState() {
        // The process-wide singletons outlive a test; each test starts with a new app and an unpaid store.
        if (DBHelper.instance != null) DBHelper.instance.close();
        DBHelper.instance = null;
        // Unless a test says otherwise, the store owns nothing and a purchase flow ends as
        // unavailable.
        BillingClient.setOwnedPurchasesForTest();
        BillingClient.setNextFlowForTest(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Gives the store a yearly subscription, found by the purchase check at MainActivity's start. */
    static void ownSubscription() {
        BillingClient.setOwnedPurchasesForTest(Utils.SKU_SUB_YEARLY);
    }

    static MainActivity startMain() {
        // setup() takes the activity through create, start and resume, so it is ready for clicks.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the app asked to start last, checked and then started. */
    static <T extends Activity> T startNext(Class<T> type) {
        // Each call consumes the next started intent, so a test reads started activities in order.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs the work the click posted before the test checks its effects.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the main looper's clock, running the delayed tasks that fall due in that time.
     */
    static void idleFor(Duration d) {
        ShadowLooper.idleMainLooper(d.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static android.app.Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
