/*
 * Shows a five-card spread whose views use numbered ids. Five card views are put in an array in id
 * order, and each card number from the "CARDS" argument list is shown in the view with the same
 * index. The picture is the drawable named by the selected deck's prefix plus the number. A click
 * listener is built per view from the index, the arguments, the list and the titles.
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

public class NewLoveFragment extends BaseFragment {
    /**
     * Views for the five slots, in the order of their numbered ids.
     */
    ImageView [] imageViews;
   Bundle bundle;

    @Override
    public void enablePremiumFeatures(boolean isPremium) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

       View rootView = inflater.inflate(R.layout.fragment_new_love, container, false);

       // The slot count is read from a resource. It must be at least five here and at least the
       // size of the card list.
       imageViews = new ImageView[getResources().getInteger(R.integer.new_love_count)];

        imageViews[0] = rootView.findViewById(R.id.iv_1);
        imageViews[1] = rootView.findViewById(R.id.iv_2);
        imageViews[2] = rootView.findViewById(R.id.iv_3);
        imageViews[3] = rootView.findViewById(R.id.iv_4);
        imageViews[4] = rootView.findViewById(R.id.iv_5);
        String[] deckPrefixes = getContext().getResources().getStringArray(R.array.deck_prefix);
        // The deck index from Utils must be a valid position in deck_prefix.
        String deckPrefix = deckPrefixes[Utils.getDeck(getContext())];

        String[] titlesArray =  getResources().getStringArray(R.array.new_love_titles);

        bundle = getArguments();

        // The arguments must exist and must contain "CARDS". Without it the list is null and the
        // loop fails.
        ArrayList<Integer> cardsInSpread = (ArrayList<Integer>) bundle.getSerializable("CARDS");

        for(int i =0; i< cardsInSpread.size(); i++){

            // Concatenation forms the name, so prefix P and card 40 become "P40". A missing
            // drawable gives identifier 0.
            int resourceID = getResources().getIdentifier(deckPrefix + cardsInSpread.get(i),
                    "drawable", getActivity().getPackageName());

            imageViews[i].setImageResource(resourceID);
            // Each listener receives its own slot index but the shared list and titles.
            imageViews[i].setOnClickListener(new OnCardClickListener(getActivity(), bundle, i,cardsInSpread,titlesArray));

        }



        return rootView;

    }
}
