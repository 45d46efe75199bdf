/*
 * Lists saved spreads in a vertical RecyclerView filled by SavedSpreadsAdapter, under a toolbar
 * with an up button, and shows a banner ad unless premium features are on.
 */
package com.lorratix.mytarotapp;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorratix.mytarotapp.adapter.SavedSpreadsAdapter;
import com.lorratix.mytarotapp.helper.AdUtils;
import com.lorratix.mytarotapp.helper.BackableActivity;

public class SavedSpreadsActivity extends BackableActivity{
    Toolbar toolbar;
    RecyclerView rv_spreads;
    SavedSpreadsAdapter savedSpreadsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_spreads);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle(getString(R.string.saved_spreads));

        rv_spreads = findViewById(R.id.rv_spreads);
        rv_spreads.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives only the activity and no list, so it gathers its rows itself.
        savedSpreadsAdapter = new SavedSpreadsAdapter(this);
        rv_spreads.setAdapter(savedSpreadsAdapter);
    }

    /**
     * Banner visibility is the inverse of the premium flag: enabled hides it, disabled shows it.
     */
    @Override
    protected void enablePremiumFeatures(boolean enabled) {
        AdUtils.showBannerAd(this, !enabled);
    }
}
