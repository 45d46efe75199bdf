/*
 * Keeps an interstitial-ad timer running for the life of the app process. onCreate schedules a
 * runnable on a Handler made on the main thread. Every five minutes the runnable builds a fresh
 * interstitial, loads it and reschedules itself. The ad is shown on load only while the static
 * isInForeground flag is true and the user is not premium.
 */
package com.lorratix.mytarotapp;

import android.app.Application;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lorratix.mytarotapp.helper.Utils;

public class App extends Application{
    final String TAG = "APP";

    @Override
    public void onCreate() {
        super.onCreate();

        setAdInterval();
    }

    Handler handler;
    Runnable interstitialRunnable;
    /**
     * 1000 × 60 × 5 = 300000 ms, so load attempts are five minutes apart.
     */
    final long AD_DELAY = 1000*60*5;

    void setAdInterval() {
        handler = new Handler();
        interstitialRunnable = new Runnable() {
            public void run() {
                Log.d(TAG,"in interstitial run");
                InterstitialAd mInterstitialAd = new InterstitialAd(getApplicationContext());
                mInterstitialAd.setAdUnitId(getString(R.string.interstitial_unit_id));
                //show the ad!!

                mInterstitialAd.setAdListener(new AdListener(){
                    @Override
                    public void onAdLoaded() {
                        Log.i("INTERSTITIAL","showing");
                        if(isInForeground && !Utils.getIsPremium(getApplicationContext())) mInterstitialAd.show();
                    }
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.
                        Log.i("INTERSTITIAL E",String.valueOf(errorCode));
                    }
                });
                // Premium at tick time ends the chain: returning here skips both the load and the
                // reschedule, so no later ticks run in this process.
                if(Utils.getIsPremium(getApplicationContext())) return;
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                handler.postDelayed(this, AD_DELAY);
            }
        };
        handler.postDelayed(interstitialRunnable, AD_DELAY);
    }

    /**
     * Read by the ad callback on the main thread when an ad finishes loading; this class only
     * reads it.
     */
    public static boolean isInForeground;
}
