/*
 * Shows a three-card spread. It inflates the layout, puts the three card views into an array in
 * fixed slot order, and fills them from the card numbers passed in the arguments under "CARDS".
 * Each card's picture is found by a drawable name made from the selected deck's prefix plus the
 * card number. Each view gets a click listener that carries its slot index, the whole card list
 * and the spread's title strings.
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

public class BlindSpotFragment extends BaseFragment {
    /**
     * Card views in slot order, rebuilt each time onCreateView runs.
     */
    ImageView [] imageViews;
    Bundle bundle;

    @Override
    public void enablePremiumFeatures(boolean isPremium) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_blind_spot, container, false);

        // The array length comes from the count resource. It must be at least three for the
        // assignments below and at least the card list's size for the loop.
        imageViews = new ImageView[getResources().getInteger(R.integer.blind_spot_count)];

        imageViews[0] = rootView.findViewById(R.id.iv_blind_spot);
        imageViews[1] = rootView.findViewById(R.id.iv_unconscious);
        imageViews[2] = rootView.findViewById(R.id.iv_concious);

        String[] titlesArray =  getResources().getStringArray(R.array.blind_spot_titles);
        String[] deckPrefixes = getContext().getResources().getStringArray(R.array.deck_prefix);
        String deckPrefix = deckPrefixes[Utils.getDeck(getContext())];

        bundle = getArguments();

        // The arguments must be set and must hold an ArrayList of Integer under "CARDS". A missing
        // key leaves the list null and the loop throws.
        ArrayList<Integer> cardsInSpread = (ArrayList<Integer>) bundle.getSerializable("CARDS");

        for(int i =0; i< cardsInSpread.size(); i++){

            // The drawable name is the prefix followed by the card number, so prefix P and card 12
            // look up "P12". getIdentifier returns 0 if no such drawable exists.
            int resourceID = getResources().getIdentifier(deckPrefix + cardsInSpread.get(i),
                    "drawable", getActivity().getPackageName());
            imageViews[i].setImageResource(resourceID);
            imageViews[i].setOnClickListener(new OnCardClickListener(getActivity(), bundle, i,cardsInSpread,titlesArray));

        }



        return rootView;
    }
}
