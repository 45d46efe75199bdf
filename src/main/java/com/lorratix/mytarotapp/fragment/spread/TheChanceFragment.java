/*
 * Shows a six-card spread. Six card views are stored by slot, and each card number in the "CARDS"
 * argument list is shown in the view at the same index. The picture is the drawable named by the
 * selected deck's prefix plus the number. Each view's click listener is built from the index, the
 * arguments, the card list and the spread titles.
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

public class TheChanceFragment extends BaseFragment {
    /**
     * Card views in the slot order set in onCreateView.
     */
    ImageView [] imageViews;
   Bundle bundle;

    @Override
    public void enablePremiumFeatures(boolean isPremium) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

       View rootView = inflater.inflate(R.layout.fragment_the_chance, container, false);

       // The count resource must permit indices 0 to 5 and must be no less than the size of the
       // card list.
       imageViews = new ImageView[getResources().getInteger(R.integer.the_chance_count)];

        imageViews[0] = rootView.findViewById(R.id.iv_long_term);
        imageViews[1] = rootView.findViewById(R.id.iv_do_myself);
        imageViews[2] = rootView.findViewById(R.id.iv_outside_influence);
        imageViews[3] = rootView.findViewById(R.id.iv_main_purport);
        imageViews[4] = rootView.findViewById(R.id.iv_not_happen);
        imageViews[5] = rootView.findViewById(R.id.iv_chance);
        String[] deckPrefixes = getContext().getResources().getStringArray(R.array.deck_prefix);
        // The prefix is chosen by the deck index from Utils, which must fall inside deck_prefix.
        String deckPrefix = deckPrefixes[Utils.getDeck(getContext())];

        String[] titlesArray =  getResources().getStringArray(R.array.the_chance_titles);

        bundle = getArguments();

        // The arguments must be present with an ArrayList of Integer stored under "CARDS".
        ArrayList<Integer> cardsInSpread = (ArrayList<Integer>) bundle.getSerializable("CARDS");

        for(int i =0; i< cardsInSpread.size(); i++){

            // The name is the prefix with the number appended, for example P and 11 give "P11".
            // getIdentifier returns 0 if no drawable has that name.
            int resourceID = getResources().getIdentifier(deckPrefix + cardsInSpread.get(i),
                    "drawable", getActivity().getPackageName());

            imageViews[i].setImageResource(resourceID);
            // Each listener gets its own index, and all of them share the same bundle, list and
            // titles.
            imageViews[i].setOnClickListener(new OnCardClickListener(getActivity(), bundle, i,cardsInSpread,titlesArray));

        }



        return rootView;

    }
}
