/*
 * Shows a grid of cards whose source depends on the "spread" extra. For "browse_all" it lists
 * every card in a fixed order, and for "fav" it lists the stored favourites; both use a sorted
 * adapter and the passed title. Any other spread gets a shuffled deck from which the user picks as
 * many cards as that spread needs, and all extras go on to the shuffled adapter.
 */
package com.lorratix.mytarotapp;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lorratix.mytarotapp.adapter.ShuffledCardsListAdapter;
import com.lorratix.mytarotapp.adapter.SortedCardsListAdapter;
import com.lorratix.mytarotapp.helper.AdUtils;
import com.lorratix.mytarotapp.helper.BackableActivity;
import com.lorratix.mytarotapp.helper.DBHelper;

import java.util.ArrayList;

public class CardsListActivity extends BackableActivity{
    Toolbar toolbar;
    GridView gv;
    DBHelper dbHelper;
    BaseAdapter cardsAdapter;
    TextView tv_count;

    int selectionCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cards_list);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        tv_count = findViewById(R.id.tv_count);

        dbHelper = DBHelper.getInstance(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The intent must carry extras with a non-null "spread"; both are dereferenced without
        // checks.
        Bundle extras = getIntent().getExtras();
        String spread = extras.getString("spread");

        if(spread.equals("browse_all")){
            ArrayList<Integer> indices = new ArrayList<>();
            // Starts at 1 and appends 0 afterwards, so card 0 is listed last, e.g. with 36 cards
            // the order is 1..35 then 0.
            for (int i = 1; i < getResources().getInteger(R.integer.cards_count); i++) {
                indices.add( i);
            }
            indices.add(0);
            cardsAdapter = new SortedCardsListAdapter(this, indices);
            setTitle(extras.getString("title"));
            tv_count.setText(getString(R.string.please_select_a_card));
        }else if(spread.equals("fav")){
            ArrayList<Integer> indices = dbHelper.getFavCards();
            cardsAdapter = new SortedCardsListAdapter(this, indices);
            setTitle(extras.getString("title"));
            tv_count.setText(getString(R.string.please_select_a_card));
        }else {
            // Any other spread name needs an integer resource named after it, e.g. spread "x"
            // reads R.integer.x_count. With no such resource the id is 0 and getInteger throws.
            int resId = getResources().getIdentifier(spread + "_count", "integer", getPackageName());
            selectionCount = getResources().getInteger(resId);
            // The "_n_" placeholder becomes the count, so a count of 3 puts "3" at that spot in
            // the select_card text.
            tv_count.setText(getString(R.string.select_card).replace("_n_", "" + selectionCount));
            cardsAdapter = new ShuffledCardsListAdapter(this, extras,selectionCount);
            setTitle(getString(R.string.choose_card));
        }

        gv = findViewById(R.id.gv_cards);

        gv.setAdapter(cardsAdapter);

    }

    /**
     * The banner is hidden once premium features are on and shown otherwise.
     */
    @Override
    protected void enablePremiumFeatures(boolean enabled) {
        AdUtils.showBannerAd(this, !enabled);
    }
}
