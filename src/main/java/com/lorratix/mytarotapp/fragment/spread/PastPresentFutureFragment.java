/*
 * Shows a three-card spread. The three card views are stored in slot order, and each card number
 * from the "CARDS" argument list is drawn in the view at the same index. The drawable is named by
 * the chosen deck's prefix plus that number. A click listener per view carries the index, the
 * arguments, the card list and the spread's titles.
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

public class PastPresentFutureFragment extends BaseFragment {
    /**
     * Card views in slot order, set again in every onCreateView.
     */
    ImageView [] imageViews;
    Bundle bundle;

    @Override
    public void enablePremiumFeatures(boolean isPremium) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_past_present_future, container, false);

        // The count resource must allow index 2 and must be at least the number of cards passed
        // in.
        imageViews = new ImageView[getResources().getInteger(R.integer.past_present_future_count)];
        imageViews[0] = rootView.findViewById(R.id.iv_past);
        imageViews[1] = rootView.findViewById(R.id.iv_present);
        imageViews[2] = rootView.findViewById(R.id.iv_future);

        String[] titlesArray =  getResources().getStringArray(R.array.past_present_future_titles);
        String[] deckPrefixes = getContext().getResources().getStringArray(R.array.deck_prefix);
        // Utils.getDeck supplies the index that picks the prefix, and it must lie within
        // deck_prefix.
        String deckPrefix = deckPrefixes[Utils.getDeck(getContext())];

        bundle = getArguments();

        // Requires non-null arguments holding an ArrayList of Integer under "CARDS".
        ArrayList<Integer> cardsInSpread = (ArrayList<Integer>) bundle.getSerializable("CARDS");

        for(int i =0; i< cardsInSpread.size(); i++){

            // The drawable name is prefix plus number, so P and 0 give "P0". getIdentifier returns
            // 0 on no match.
            int resourceID = getResources().getIdentifier(deckPrefix + cardsInSpread.get(i),
                    "drawable", getActivity().getPackageName());
            imageViews[i].setImageResource(resourceID);
            imageViews[i].setOnClickListener(new OnCardClickListener(getActivity(), bundle, i,cardsInSpread,titlesArray));

        }



        return rootView;

    }
}
