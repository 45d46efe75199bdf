/*
 * Central holder for the app's shared constants and small static helpers. It defines the keys used
 * for intent extras, bundles and preferences, as well as spread identifiers, page types and
 * product identifiers. The cardsOrder table maps a card position to its name, and getCardTitle
 * builds a display title from it. Language, deck and premium state are stored in the default
 * shared preferences. Other helpers start the share chooser or the store page, show a one-button
 * dialog, toggle the keyboard and apply the slide transitions around activity launches.
 */
package com.lorratix.mytarotapp.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.inputmethod.InputMethodManager;

import com.lorratix.mytarotapp.R;


public class Utils {
    public static final int FREE_TEXT_LENGTH = 250;

    public static String GET_RESPONSE_API_KEY = "YOUR_GETRESPONSE_API_KEY";

    public static String GET_RESPONSE_API_URL = "https://api.getresponse.com/v3/contacts";

    public static String currCat = "Finding Love";

    /**
     * These keys name intent extras and bundle entries. KEY_LANG, KEY_DECK and KEY_IS_PREMIUM are
     * also used below as keys in the default shared preferences.
     */
    public static final String KEY_CARD_INDEX = "CARD_INDEX";
    public static final String KEY_TITLE = "title";
    public static final String KEY_LANG = "lang";
    public static final String KEY_DECK = "deck";
    public static final String KEY_IS_PREMIUM = "is_premium";
    public static final String KEY_WV_TYPE = "WV_TYPE";
    public static final String KEY_SPREAD = "spread";
    public static final String KEY_CARDS = "CARDS";
    public static final String KEY_TITLES = "titles";
    public static final String KEY_CAT = "CAT";
    public static final String KEY_CARD = "CARD";
    public static final String KEY_SHOW_NEWSLETTER_FORM = "show_newsletter_form";
    public static final String KEY_SAVED_SPREAD_NAME = "saved_spread_name";
    public static final String KEY_SAVED_SPREAD_ID = "saved_spread_id";

    public static final String VAR_IAP = "iap";
    public static final String VAR_PREMIUM = "premium";
    public static final String VAR_BLANK = "blank";

    public static final String SPREAD_BROWSE_ALL = "browse_all";
    public static final String SPREAD_DECISION_HELP = "decision_help";
    public static final String SPREAD_LOVE_RELATIONSHIPS = "love_relationships";
    public static final String SPREAD_MONEY = "money";
    public static final String SPREAD_NEW_LOVE= "new_love";
    public static final String SPREAD_NEW_VENTURE = "new_venture";
    public static final String SPREAD_NEW_WORK = "new_work";
    public static final String SPREAD_THE_WAY = "the_way";
    public static final String SPREAD_ONE_Q_ONE_ANS = "one_q_one_ans";
    public static final String SPREAD_FAV = "fav";
    public static final String SPREAD_MONTHLY = "monthly";
    public static final String SPREAD_WEEKLY = "weekly";
    public static final String SPREAD_YEAR = "year";
    public static final String SPREAD_PAST_PRESENT_FUTURE = "past_present_future";
    public static final String SPREAD_THE_CHANCE = "the_chance";
    public static final String SPREAD_BLIND_SPOT = "blind_spot";
    public static final String SPREAD_PRO_CONTRA = "pro_contra";


    public static final String TYPE_DESIGNER = "TYPE_DESIGNER";
    public static final String TYPE_TOU = "TYPE_TOU";
    public static final String TYPE_PRIVACY = "TYPE_PRIVACY";
    public static final String TYPE_DISC = "TYPE_DISC";

    /**
     * Matches the 36 entries in cardsOrder, so positions 0 to 35 are the valid indices for
     * getCardTitle.
     */
    public static int NumOfCards = 36;
    public static int ShuffleIterations = 30;
    public static int ShuffleWait = 100;

    public static int AnimationTime = 500;

    /**
     * The index in this array is the card's position, and each name starts with a lowercase ASCII
     * letter, which getCardTitle relies on when it capitalises.
     */
    public static String[] cardsOrder = new String[]{
            "cross",
            "rider",
            "clover",
            "ship",
            "house",
            "tree",
            "clouds",
            "snake",
            "coffin",
            "bouquet",
            "scythe",
            "whip",
            "birds",
            "child",
            "fox",
            "bear",
            "stars",
            "stork",
            "dog",
            "tower",
            "garden",
            "mountain",
            "crossroads",
            "mice",
            "heart",
            "ring",
            "book",
            "letter",
            "man",
            "woman",
            "lily",
            "sun",
            "moon",
            "key",
            "fish",
            "anchor"
    };

    public static final String SKU_PREMIUM = "my_tarot_app_premium";
    public static final String SKU_SUB_MONTHLY = "psychicsreading_sub_monthly";
    public static final String SKU_SUB_6MONTHLY = "psychicsreading_sub_6monthly";
    public static final String SKU_SUB_YEARLY = "psychicsreading_sub_yearly";

    /**
     * Sends a plain-text message with the store link for this app's own package name, shown
     * through a chooser so the user picks the target app.
     */
    public static void shareApp(Context c) {
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        String shareBody = "I am using My Tarot App.\nDownload it from here:\nhttps://play.google.com/store/apps/details?id=" + c.getPackageName();
        i.putExtra(android.content.Intent.EXTRA_SUBJECT, "My Tarot App");
        i.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(Intent.createChooser(i, "Share via"));
    }

    /**
     * Tries the store app's market scheme first; if no activity can handle it, the
     * ActivityNotFoundException is caught and the same listing opens as a web URL instead.
     */
    public static void openAppPage(Context c, String packageName) {
        try {
            c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * apply writes to disk asynchronously, while setLang and setIsPremium use commit, which blocks
     * until the write finishes.
     */
    public static void setDeck(int deck, Context c) {
        PreferenceManager.getDefaultSharedPreferences(c).edit().putInt(KEY_DECK, deck).apply();
    }

    public static void setLang(int lang, Context c) {
        PreferenceManager.getDefaultSharedPreferences(c).edit().putInt(KEY_LANG, lang).commit();
    }

    /**
     * Returns 0 when no language has been stored yet; getDeck has the same default.
     */
    public static int getLang(Context c) {
        return PreferenceManager.getDefaultSharedPreferences(c).getInt(KEY_LANG, 0);
    }


    public static int getDeck(Context c) {
        return PreferenceManager.getDefaultSharedPreferences(c).getInt(KEY_DECK, 0);
    }

    /**
     * Goes through getSharedPreferences, which is the same default preference store that setDeck
     * and setLang use.
     */
    public static void setIsPremium(Context c, boolean en) {
        Utils.getSharedPreferences(c).edit().putBoolean(KEY_IS_PREMIUM, en).commit();
    }

    public static boolean getIsPremium(Context c) {
        return Utils.getSharedPreferences(c).getBoolean(KEY_IS_PREMIUM, false);
    }

    public static SharedPreferences getSharedPreferences(Context c) {
        return PreferenceManager.getDefaultSharedPreferences(c);
    }

    /**
     * Uppercases the first letter by subtracting 32 from its ASCII code, which works only for a
     * lowercase letter; position 0 gives "cross", which becomes "Cross Card". A position outside 0
     * to 35 throws ArrayIndexOutOfBoundsException.
     */
    public static String getCardTitle(int position) {
        StringBuilder str = new StringBuilder(cardsOrder[position]);
        str.setCharAt(0, (char) (str.charAt(0) - 32));
        str.append(" Card");

        return str.toString();
    }

    public static void showKeyboard(Context c) {
        InputMethodManager imm = (InputMethodManager)c.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles the soft keyboard rather than forcing it open, so calling it while the
        // keyboard is already showing can hide it.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Builds the dialog with the AlertDialog theme and one OK button that only dismisses it.
     */
    public static void showAlertDialog(Context c, String msg) {
        new android.app.AlertDialog.Builder(c, R.style.AlertDialog)
                .setMessage(msg)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .show();
    }

    /**
     * overridePendingTransition affects only the transition started by the startActivity or finish
     * call just before it, so call this right after that call.
     */
    public static void setEnterAnimation(Activity a) {
        a.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public static void setExitAnimation(Activity a) {
        a.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    public static boolean isBlankVariant() {
        return false;
    }

    public static void showInterstitialAd(Context c) {
    }
}
