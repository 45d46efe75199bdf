/*
 * Shows a four-card spread. Four card views are placed into an array by slot. For each number in
 * the "CARDS" argument list, the view at the same index gets the drawable named by the deck prefix
 * plus that number. The view also gets a click listener carrying the index, the arguments, the
 * card list and the spread titles.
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

public class MoneyFragment extends BaseFragment {
    /**
     * Slot-ordered card views, replaced on each view creation.
     */
    ImageView [] imageViews;
   Bundle bundle;

    @Override
    public void enablePremiumFeatures(boolean isPremium) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

       View rootView = inflater.inflate(R.layout.fragment_money, container, false);

       // The resource value sets the slot count. It must reach index 3 for the assignments below
       // and must cover the size of the card list.
       imageViews = new ImageView[getResources().getInteger(R.integer.money_count)];

        imageViews[0] = rootView.findViewById(R.id.iv_current_situation);
        imageViews[1] = rootView.findViewById(R.id.iv_what_can_i_do);
        imageViews[2] = rootView.findViewById(R.id.iv_outside_influence);
        imageViews[3] = rootView.findViewById(R.id.iv_main_purpose);

        String[] titlesArray =  getResources().getStringArray(R.array.money_titles);

       String[] deckPrefixes = getContext().getResources().getStringArray(R.array.deck_prefix);
       // The selected deck picks the prefix, so switching decks changes every image name looked up
       // below.
       String deckPrefix = deckPrefixes[Utils.getDeck(getContext())];



        bundle = getArguments();

        // The arguments must be set and must carry an ArrayList of Integer under "CARDS".
        ArrayList<Integer> cardsInSpread = (ArrayList<Integer>) bundle.getSerializable("CARDS");

        for(int i =0; i< cardsInSpread.size(); i++){

            // The name is concatenated as prefix plus number, for example P with 3 gives "P3". If
            // no drawable has that name, the identifier is 0.
            int resourceID = getResources().getIdentifier(deckPrefix + cardsInSpread.get(i),
                    "drawable", getActivity().getPackageName());
            imageViews[i].setImageResource(resourceID);
            imageViews[i].setOnClickListener(new OnCardClickListener(getActivity(), bundle, i,cardsInSpread,titlesArray));

        }



        return rootView;

    }
}
