/*
 * Loads or hides the banner with id ad_banner, which is looked up either in an activity or under a
 * given view. Both public entry points pass the banner to one private method, which does nothing
 * when no banner is found.
 */
package com.lorratix.mytarotapp.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorratix.mytarotapp.R;

public class AdUtils {

    public static void showBannerAd(Activity activity, boolean isAdVisible) {
        AdView adView = activity.findViewById(R.id.ad_banner);
        showBannerAd(activity, adView, isAdVisible);
    }

    /**
     * A null view returns at once, so callers may pass a fragment view that does not exist yet.
     */
    public static void showBannerAd(View view, boolean isAdVisible) {
        if(view == null){
            return;
        }
        AdView adView = view.findViewById(R.id.ad_banner);
        showBannerAd(view.getContext(), adView, isAdVisible);
    }


    private static void showBannerAd(final Context context, final AdView banner, boolean isAdVisible){
        if(banner != null){
            // A load happens when the build is the blank variant or the caller asks for ads. The
            // banner is shown only once an ad has loaded, so a failed load leaves the visibility
            // the layout gave it. In every other case the banner is set GONE.
            if(Utils.isBlankVariant() || isAdVisible){
                banner.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        banner.setVisibility(View.VISIBLE);
                    }
                });
                AdRequest adRequest = new AdRequest.Builder().build();
                banner.loadAd(adRequest);
                Log.i("TESTING", "show add ");

            }else{
                Log.i("TESTING", "hide add ");
                banner.setVisibility(View.GONE);
            }
        }
    }

}
