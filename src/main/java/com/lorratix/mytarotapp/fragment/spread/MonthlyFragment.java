/*
 * Shows a six-card spread. Six card views are collected by slot, and the card numbers come from
 * the "CARDS" argument list. Each card's drawable is found by the current deck's prefix joined
 * with its number. Each view is wired to a click listener that gets its slot index, the arguments,
 * the card list and this spread's titles.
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

public class MonthlyFragment extends BaseFragment {
    /**
     * Card views in slot order, assigned afresh in onCreateView.
     */
    ImageView [] imageViews;
   Bundle bundle;

    @Override
    public void enablePremiumFeatures(boolean isPremium) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

       View rootView = inflater.inflate(R.layout.fragment_monthly, container, false);

       // The count resource must allow indices 0 to 5 and must be at least the number of cards
       // supplied.
       imageViews = new ImageView[getResources().getInteger(R.integer.monthly_count)];

        imageViews[0] = rootView.findViewById(R.id.iv_past);
        imageViews[1] = rootView.findViewById(R.id.iv_positive);
        imageViews[2] = rootView.findViewById(R.id.iv_challenges);
        imageViews[3] = rootView.findViewById(R.id.iv_your_emotions);
        imageViews[4] = rootView.findViewById(R.id.iv_angel_advice);
        imageViews[5] = rootView.findViewById(R.id.iv_outcome);

        String[] titlesArray =  getResources().getStringArray(R.array.monthly_titles);


        bundle = getArguments();

        // The arguments must be present and must hold the card list under "CARDS".
        ArrayList<Integer> cardsInSpread = (ArrayList<Integer>) bundle.getSerializable("CARDS");
        // The prefix lookup does not use the arguments, so reading it after them has no effect on
        // the result.
        String[] deckPrefixes = getContext().getResources().getStringArray(R.array.deck_prefix);
        String deckPrefix = deckPrefixes[Utils.getDeck(getContext())];


        for(int i =0; i< cardsInSpread.size(); i++){

            // Prefix P and card 15 give the name "P15". getIdentifier yields 0 if that drawable is
            // absent.
            int resourceID = getResources().getIdentifier(deckPrefix + cardsInSpread.get(i),
                    "drawable", getActivity().getPackageName());

            imageViews[i].setImageResource(resourceID);
            // All six listeners share the same bundle, list and titles and differ only by index.
            imageViews[i].setOnClickListener(new OnCardClickListener(getActivity(), bundle, i,cardsInSpread,titlesArray));

        }



        return rootView;

    }
}
