/*
 * Shows one of four bundled HTML pages in a WebView, chosen by the "WV_TYPE" string argument,
 * which is mapped first to an index and then to an asset file name. JavaScript is enabled before
 * the page loads, and the premium hook from BaseFragment is called but does nothing.
 */
package com.lorratix.mytarotapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lorratix.mytarotapp.R;
import com.lorratix.mytarotapp.helper.Utils;

public class WebViewFragment extends BaseFragment {

    WebView wv;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        String wvTypeStr = getArguments().getString("WV_TYPE");
        int wvType;

        // Map the requested page type to an index: 0 disclaimer, 1 terms of use, 2 privacy, 3 designer
        switch (wvTypeStr) {
            case "TYPE_DESIGNER":
                wvType = 3;
                break;
            case "TYPE_DISC":
                wvType = 0;
                break;
            case "TYPE_TOU":
                wvType = 1;
                break;
            case "TYPE_PRIVACY":
                wvType = 2;
                break;
            default:
                // An unknown type gives -1, which no case below matches, so url stays empty and
                // only the asset folder path is loaded.
                wvType = -1;
        }

        view = inflater.inflate(R.layout.fragment_web_view, container, false);
        wv = view.findViewById(R.id.webview);
        wv.getSettings().setJavaScriptEnabled(true);

        String url = "";

        switch (wvType) {
            case 3:
                url = "designer.html";
                break;
            case 0:
                url = "disclaimer.html";
                break;
            case 1:
                url = "tou.html";
                break;
            case 2:
                url = "privacy_policy.html";
                break;
        }
        wv.loadUrl("file:///android_asset/" + url);

        enablePremiumFeatures(Utils.getIsPremium(getActivity()));

        return view;
    }

    /**
     * Empty, so the call in onCreateView has no effect.
     */
    @Override
    public void enablePremiumFeatures(boolean isPremium) {

    }
}
