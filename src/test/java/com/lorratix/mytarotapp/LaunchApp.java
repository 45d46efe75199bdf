/*
 * Runs the launcher screen once as a JUnit test that main can also start from a command line. The
 * test starts a local ContactsServer with the app's API key and points Utils.GET_RESPONSE_API_URL
 * at it. It then builds MainActivity, drains the main looper, prints the visible texts and saves a
 * PNG of the decor view. The server is stopped in a finally block, so it is released even when a
 * step throws.
 */
package com.lorratix.mytarotapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.getresponse.ContactsServer;
import com.lorratix.mytarotapp.helper.Utils;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app's launcher activity under Robolectric (with the manifest's Application), prints
 * the title and the texts on the first screen and writes target/screenshot.png. The newsletter
 * form posts to the local stand-in server for as long as the run lasts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    public static void main(String[] args) {
        // The exit status is 0 only when every test in the class passed and 1 otherwise, so a
        // calling script can check the run.
        System.exit(JUnitCore.runClasses(LaunchApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        ContactsServer server = ContactsServer.start(Utils.GET_RESPONSE_API_KEY);
        // The URL is swapped before the activity is built, so anything the screen posts during the
        // run reaches the local server.
        Utils.GET_RESPONSE_API_URL = server.url();
        try {
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Idling runs the work already posted to the main thread, so the screen is complete
            // before its texts and pixels are read.
            shadowOf(Looper.getMainLooper()).idle();
            View root = a.getWindow().getDecorView();
            System.out.println("Started " + a.getTitle());
            printTexts(a.findViewById(R.id.frameLayout));
            // The bitmap takes the laid-out size of the decor view; createBitmap throws if either
            // size is zero.
            Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            // FileOutputStream throws FileNotFoundException if the target directory does not
            // exist.
            try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
                // PNG is lossless, so Android ignores the quality value of 100 for this format.
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot " + root.getWidth() + "x" + root.getHeight() + " in target/screenshot.png");
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View v) {
        // A view that is invisible or gone is skipped together with its whole subtree, so only
        // texts a user could see are printed.
        if (v.getVisibility() != View.VISIBLE) return;
        // Any TextView subclass prints here, including buttons. Output follows depth-first child
        // order.
        if (v instanceof TextView) System.out.println("  " + ((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
        }
    }
}
