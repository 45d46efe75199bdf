/*
 * Shows a seven-card spread. Seven card views are collected in a fixed slot order, and that order
 * ties each card in the "CARDS" argument list to one view. Each view shows the drawable named by
 * the chosen deck's prefix plus its card number. Each view gets a click listener that holds its
 * index, the arguments, the list and the spread's title array.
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

public class LoveRelationshipsFragment extends BaseFragment {
    /**
     * One entry per slot, in the order assigned in onCreateView.
     */
    ImageView [] imageViews;
    Bundle bundle;

    @Override
    public void enablePremiumFeatures(boolean isPremium) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_love_relationships, container, false);

        // The count resource must be at least seven, because indices 0 through 6 are assigned
        // below. It must also be no smaller than the number of cards passed in.
        imageViews = new ImageView[getResources().getInteger(R.integer.love_relationships_count)];

        imageViews[0] = rootView.findViewById(R.id.iv_your_conscious);
        imageViews[1] = rootView.findViewById(R.id.iv_his_conscious);
        imageViews[2] = rootView.findViewById(R.id.iv_your_emotions);
        imageViews[3] = rootView.findViewById(R.id.iv_his_emotions);
        imageViews[4] = rootView.findViewById(R.id.iv_your_behaviour);
        imageViews[5] = rootView.findViewById(R.id.iv_his_behaviour);
        imageViews[6] = rootView.findViewById(R.id.iv_status);

        String[] titlesArray =  getResources().getStringArray(R.array.love_relationships_titles);

        String[] deckPrefixes = getContext().getResources().getStringArray(R.array.deck_prefix);
        // The deck index from Utils selects which prefix names every card image in this view.
        String deckPrefix = deckPrefixes[Utils.getDeck(getContext())];



        bundle = getArguments();

        // The card list comes from the fragment arguments, which must be present and must contain
        // "CARDS".
        ArrayList<Integer> cardsInSpread = (ArrayList<Integer>) bundle.getSerializable("CARDS");

        for(int i =0; i< cardsInSpread.size(); i++){

            // For prefix P and card 21 the name is "P21". getIdentifier returns 0 when nothing has
            // that name.
            int resourceID = getResources().getIdentifier(deckPrefix + cardsInSpread.get(i),
                    "drawable", getActivity().getPackageName());

            imageViews[i].setImageResource(resourceID);
            // A new listener is made per slot. Each one shares the same bundle, list and titles
            // and differs only in its index.
            imageViews[i].setOnClickListener(new OnCardClickListener(getActivity(), bundle, i,cardsInSpread,titlesArray));

        }



        return rootView;

    }
}
