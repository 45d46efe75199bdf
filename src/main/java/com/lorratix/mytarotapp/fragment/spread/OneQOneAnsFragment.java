/*
 * Shows a one-card draw. It reads the card list from the "CARDS" argument, shows the first card
 * using the drawable named by the current deck's prefix plus its number, and attaches a click
 * listener. The listener gets a one-element title array holding the "title" argument.
 */
package com.lorratix.mytarotapp.fragment.spread;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorratix.mytarotapp.R;
import com.lorratix.mytarotapp.fragment.BaseFragment;
import com.lorratix.mytarotapp.helper.OnCardClickListener;
import com.lorratix.mytarotapp.helper.Utils;

import java.util.ArrayList;

public class OneQOneAnsFragment extends BaseFragment {

    /**
     * The single card view.
     */
    ImageView iv_card;
    Bundle bundle;
    @Override
    public void enablePremiumFeatures(boolean isPremium) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_one_qone_ans, container, false);

        iv_card = rootView.findViewById(R.id.iv_card);

        bundle = getArguments();

        // The arguments must exist and the list must have at least one element, since only index 0
        // is read.
        ArrayList<Integer> cardsDrawn = (ArrayList<Integer>) bundle.getSerializable("CARDS");

        String[] deckPrefixes = getContext().getResources().getStringArray(R.array.deck_prefix);

        String deckPrefix = deckPrefixes[Utils.getDeck(getContext())];


        // Prefix P and card 4 produce "P4". If no drawable matches, the identifier is 0.
        int resourceID = getResources().getIdentifier(deckPrefix + cardsDrawn.get(0),
                "drawable", getActivity().getPackageName());

        iv_card.setImageResource(resourceID);

        // The lone title is wrapped in a one-element array so the listener receives the same kind
        // of input as the multi-slot spreads, with slot index 0.
        String[] titlesArray = new String[1];
        titlesArray[0] = bundle.getString("title");
        iv_card.setOnClickListener(new OnCardClickListener(getActivity(), bundle, 0,cardsDrawn,titlesArray));

        return rootView;
    }
}
