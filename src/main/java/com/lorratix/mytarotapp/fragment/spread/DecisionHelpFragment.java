/*
 * Shows a four-card spread. The four card views are gathered into an array in slot order, and the
 * card numbers are read from the "CARDS" argument list. Each view gets the drawable named after
 * the current deck's prefix plus its card number. Each view also gets a click listener built from
 * the same arguments, its slot index, the card list and this spread's titles.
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

public class DecisionHelpFragment extends BaseFragment {
    /**
     * Card views indexed by slot, filled again on every onCreateView.
     */
    ImageView [] imageViews;
    Bundle bundle;

    @Override
    public void enablePremiumFeatures(boolean isPremium) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_decision_help, container, false);

        // The length comes from a resource, not from the four assignments below. The resource must
        // allow index 3 and must cover every card passed in.
        imageViews = new ImageView[getResources().getInteger(R.integer.decision_help_count)];

        imageViews[0] = rootView.findViewById(R.id.iv_thoughts);
        imageViews[1] = rootView.findViewById(R.id.iv_positive);
        imageViews[2] = rootView.findViewById(R.id.iv_negative);
        imageViews[3] = rootView.findViewById(R.id.iv_outcome);

        String[] titlesArray =  getResources().getStringArray(R.array.decision_help_titles);
        String[] deckPrefixes = getContext().getResources().getStringArray(R.array.deck_prefix);
        // Utils.getDeck gives the index into deck_prefix, so it must fall inside that array.
        String deckPrefix = deckPrefixes[Utils.getDeck(getContext())];


        bundle = getArguments();

        // The arguments must exist. A null list under "CARDS" makes size() throw.
        ArrayList<Integer> cardsInSpread = (ArrayList<Integer>) bundle.getSerializable("CARDS");

        for(int i =0; i< cardsInSpread.size(); i++){

            // The name is built by concatenation, so prefix P with card 7 gives "P7". A name with
            // no matching drawable resolves to 0.
            int resourceID = getResources().getIdentifier(deckPrefix + cardsInSpread.get(i),
                    "drawable", getActivity().getPackageName());
            imageViews[i].setImageResource(resourceID);
            imageViews[i].setOnClickListener(new OnCardClickListener(getActivity(), bundle, i,cardsInSpread,titlesArray));

        }



        return rootView;

    }
}
