/*
 * Shows a six-card spread laid out with numbered view ids. Card views are stored in id order, and
 * each card number from the "CARDS" arguments is shown in the view at the same index. The image is
 * the drawable named by the current deck's prefix plus that number. A click listener per view
 * carries the index, the arguments, the card list and the titles.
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

public class NewWorkFragment extends BaseFragment {
    /**
     * Card views by slot, reassigned every time the view is created.
     */
    ImageView [] imageViews;
   Bundle bundle;

    @Override
    public void enablePremiumFeatures(boolean isPremium) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

       View rootView = inflater.inflate(R.layout.fragment_new_work, container, false);

       // The resource count must be at least six for the assignments and no less than the number
       // of cards in the list.
       imageViews = new ImageView[getResources().getInteger(R.integer.new_work_count)];

        imageViews[0] = rootView.findViewById(R.id.iv_1);
        imageViews[1] = rootView.findViewById(R.id.iv_2);
        imageViews[2] = rootView.findViewById(R.id.iv_3);
        imageViews[3] = rootView.findViewById(R.id.iv_4);
        imageViews[4] = rootView.findViewById(R.id.iv_5);
        imageViews[5] = rootView.findViewById(R.id.iv_6);
        String[] deckPrefixes = getContext().getResources().getStringArray(R.array.deck_prefix);
        // The prefix index from Utils must lie within the deck_prefix array.
        String deckPrefix = deckPrefixes[Utils.getDeck(getContext())];

       String[] titlesArray =  getResources().getStringArray(R.array.new_work_titles);

        bundle = getArguments();

        // The arguments must be present. A missing "CARDS" entry gives null and the loop throws.
        ArrayList<Integer> cardsInSpread = (ArrayList<Integer>) bundle.getSerializable("CARDS");

        for(int i =0; i< cardsInSpread.size(); i++){

            // The name is the prefix plus the card number, so P and 30 give "P30". An unknown name
            // yields identifier 0.
            int resourceID = getResources().getIdentifier(deckPrefix + cardsInSpread.get(i),
                    "drawable", getActivity().getPackageName());

            imageViews[i].setImageResource(resourceID);
            // The listeners differ only in the slot index they are given.
            imageViews[i].setOnClickListener(new OnCardClickListener(getActivity(), bundle, i,cardsInSpread,titlesArray));

        }



        return rootView;

    }
}
