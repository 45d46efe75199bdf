/*
 * Builds its single-choice list in code, with no layout, from deck_names. The row position is the
 * deck index that is stored and later used to pick a prefix from deck_prefix, so the two arrays
 * must list the decks in the same order.
 */
package com.lorratix.mytarotapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorratix.mytarotapp.R;
import com.lorratix.mytarotapp.helper.Utils;

/**
 * Lists the decks of deck_prefix by name; a tap makes that deck the one every card image uses.
 */
public class DeckFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.deck_names)));
        // Marks the stored deck so the list opens on the current choice; after that, the list's
        // choice mode moves the check on each tap.
        listView.setItemChecked(Utils.getDeck(getContext()), true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Nothing is redrawn here; pages and images built after this call read the new
                // deck.
                Utils.setDeck(position, getContext());
            }
        });
        return listView;
    }

    @Override
    public void enablePremiumFeatures(boolean isPremium) {

    }
}
