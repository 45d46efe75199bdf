/*
 * Reads a titles array, a serialized list of card numbers and a start index from the launching
 * intent, and hands the cards and the newsletter flag to CardPagerAdapter for the pager. The
 * page-change listener and the direct setTitle call together keep the toolbar title on the current
 * page's entry.
 */
package com.lorratix.mytarotapp;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.lorratix.mytarotapp.adapter.CardPagerAdapter;
import com.lorratix.mytarotapp.helper.AdUtils;
import com.lorratix.mytarotapp.helper.BackableActivity;
import com.lorratix.mytarotapp.helper.Utils;

import java.util.ArrayList;

/**
 * Pages through the cards of a reading or of the card list, starting at CARD_INDEX; the title
 * follows the page's entry in "titles".
 */
public class CardActivity extends BackableActivity {
    Toolbar toolbar;
    ViewPager viewPager;
    String[] titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        Bundle extras = getIntent().getExtras();
        // Titles are indexed by page position, so the array needs an entry for every card; a
        // shorter one throws ArrayIndexOutOfBoundsException when a page past its end is shown.
        titles = extras.getStringArray(Utils.KEY_TITLES);
        ArrayList<Integer> cards = (ArrayList<Integer>) extras.getSerializable(Utils.KEY_CARDS);
        // Without an index the first page opens.
        int cardIndex = extras.getInt(Utils.KEY_CARD_INDEX, 0);

        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new CardPagerAdapter(getSupportFragmentManager(), cards,
                extras.getBoolean(Utils.KEY_SHOW_NEWSLETTER_FORM, false)));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTitle(titles[position]);
            }
        });
        viewPager.setCurrentItem(cardIndex);
        // Set directly because selecting the page already shown, such as index 0, does not fire
        // onPageSelected.
        setTitle(titles[cardIndex]);
    }

    @Override
    protected void enablePremiumFeatures(boolean isPremium) {
        AdUtils.showBannerAd(this, !isPremium);
    }
}
