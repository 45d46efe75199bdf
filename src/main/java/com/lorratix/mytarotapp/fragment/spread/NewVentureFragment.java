/*
 * Shows a six-card spread with numbered view ids. The views are gathered in id order, and the
 * "CARDS" argument list maps card numbers onto them by index. Each view shows the drawable named
 * by the selected deck's prefix plus its card number. Each view also gets a click listener holding
 * the index, the arguments, the list and the spread's titles.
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

public class NewVentureFragment  extends BaseFragment {
    /**
     * Slot views in numbered-id order, rebuilt in onCreateView.
     */
    ImageView [] imageViews;
   Bundle bundle;

    @Override
    public void enablePremiumFeatures(boolean isPremium) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

       View rootView = inflater.inflate(R.layout.fragment_new_venture, container, false);

       // The array size comes from the count resource. It must accommodate the six assignments
       // below and every card in the list.
       imageViews = new ImageView[getResources().getInteger(R.integer.new_venture_count)];

        imageViews[0] = rootView.findViewById(R.id.iv_1);
        imageViews[1] = rootView.findViewById(R.id.iv_2);
        imageViews[2] = rootView.findViewById(R.id.iv_3);
        imageViews[3] = rootView.findViewById(R.id.iv_4);
        imageViews[4] = rootView.findViewById(R.id.iv_5);
        imageViews[5] = rootView.findViewById(R.id.iv_6);
        String[] deckPrefixes = getContext().getResources().getStringArray(R.array.deck_prefix);
        // The chosen deck's index selects one prefix for all the images in this spread.
        String deckPrefix = deckPrefixes[Utils.getDeck(getContext())];

        String[] titlesArray =  getResources().getStringArray(R.array.new_venture_titles);

        bundle = getArguments();

        // The arguments must be supplied with an ArrayList of Integer under "CARDS".
        ArrayList<Integer> cardsInSpread = (ArrayList<Integer>) bundle.getSerializable("CARDS");

        for(int i =0; i< cardsInSpread.size(); i++){

            // For instance, prefix P and card 9 produce "P9". getIdentifier returns 0 when no
            // drawable of that name exists.
            int resourceID = getResources().getIdentifier(deckPrefix + cardsInSpread.get(i),
                    "drawable", getActivity().getPackageName());

            imageViews[i].setImageResource(resourceID);
            // One listener per slot, each with its slot index and the shared arguments, list and
            // titles.
            imageViews[i].setOnClickListener(new OnCardClickListener(getActivity(), bundle, i,cardsInSpread,titlesArray));

        }



        return rootView;

    }
}
