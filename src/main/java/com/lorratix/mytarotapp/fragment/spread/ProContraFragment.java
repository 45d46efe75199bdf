/*
 * Shows a three-card spread. Three card views are kept in an array by slot, and the card numbers
 * come from the "CARDS" argument list. Each view shows the drawable named by the current deck's
 * prefix plus its number. Each view also gets a click listener with its index, the arguments, the
 * list and the spread titles.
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

public class ProContraFragment extends BaseFragment {
    /**
     * Slot-ordered views for the three cards.
     */
    ImageView [] imageViews;
   Bundle bundle;

    @Override
    public void enablePremiumFeatures(boolean isPremium) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

       View rootView = inflater.inflate(R.layout.fragment_pro_contra, container, false);

       // The length comes from a resource. It must be at least three and at least the number of
       // cards supplied.
       imageViews = new ImageView[getResources().getInteger(R.integer.pro_contra_count)];

        imageViews[0] = rootView.findViewById(R.id.iv_synthese);
        imageViews[1] = rootView.findViewById(R.id.iv_pro);
        imageViews[2] = rootView.findViewById(R.id.iv_contra);
        String[] deckPrefixes = getContext().getResources().getStringArray(R.array.deck_prefix);
        // The deck index selects one prefix that is used for every card here.
        String deckPrefix = deckPrefixes[Utils.getDeck(getContext())];

        String[] titlesArray =  getResources().getStringArray(R.array.pro_contra_titles);

        bundle = getArguments();

        // The arguments must be set and must contain "CARDS". A null list makes the loop throw.
        ArrayList<Integer> cardsInSpread = (ArrayList<Integer>) bundle.getSerializable("CARDS");

        for(int i =0; i< cardsInSpread.size(); i++){

            // Prefix P with card 18 gives "P18". A name with no matching drawable gives identifier
            // 0.
            int resourceID = getResources().getIdentifier(deckPrefix + cardsInSpread.get(i),
                    "drawable", getActivity().getPackageName());

            imageViews[i].setImageResource(resourceID);
            imageViews[i].setOnClickListener(new OnCardClickListener(getActivity(), bundle, i,cardsInSpread,titlesArray));

        }



        return rootView;

    }
}
