/** Stand-in for Google Mobile Ads' InterstitialAd: loads at once and shows itself as an "Ad" toast. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class InterstitialAd {
    private static final String TAG = "InterstitialAd";

    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loads at once with no network request and cannot fail, so onAdFailedToLoad is never called.
     */
    public void loadAd(AdRequest adRequest) {
        loaded = true;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public void show() {
        if (!loaded) {
            Log.i(TAG, "show called before the ad was loaded");
            return;
        }
        loaded = false;
        Toast.makeText(context, "Ad", Toast.LENGTH_SHORT).show();
    }
}
