/*
 * Shows a seven-position spread from the card ids passed in as arguments. It inflates the layout
 * and collects the position image views in a fixed order. For each id in the "CARDS" list it loads
 * a drawable named by the current deck's prefix followed by that id. It then attaches a click
 * listener that knows the position, the full list and the position titles.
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

public class TheWayFragment extends BaseFragment {


  ImageView[] imageViews;
  Bundle bundle;

  public TheWayFragment() {

  }
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_the_way, container, false);
    // The array size comes from a resource integer, which must be at least seven for the
    // assignments below; the loop also indexes this array by card position.
    imageViews = new ImageView[getResources().getInteger(R.integer.the_way_count)];
    imageViews[0] = view.findViewById(R.id.iv_chance);
    imageViews[1] = view.findViewById(R.id.iv_your_conscious);
    imageViews[2] = view.findViewById(R.id.iv_new_thoughts);
    imageViews[3] = view.findViewById(R.id.iv_unconscious);
    imageViews[4] = view.findViewById(R.id.iv_new_appearance);
    imageViews[5] = view.findViewById(R.id.iv_how_appeared);
    imageViews[6] = view.findViewById(R.id.iv_suggestions);

    // Utils.getDeck gives an index into deck_prefix, and the prefix plus a card id names the
    // drawable: for example, prefix P and card 12 look up drawable "P12".
    String deckPrefix = getContext().getResources().getStringArray(R.array.deck_prefix)[Utils.getDeck(
            getContext())];

    String[] titles = getResources().getStringArray(R.array.the_way_titles);

    // The arguments must hold a "CARDS" list; without it this method throws on the null bundle or
    // list.
    bundle = getArguments();
    ArrayList<Integer> cards = (ArrayList<Integer>) bundle.getSerializable("CARDS");

    for(int i=0;i<cards.size();i++){
      imageViews[i].setImageResource(getResources().getIdentifier(deckPrefix+cards.get(i), "drawable", getActivity().getPackageName()));
      imageViews[i].setOnClickListener(new OnCardClickListener(getActivity(), bundle, i, cards, titles));
    }


    return view;
  }

  /**
   * Premium status does not change this screen.
   */
  @Override
  public void enablePremiumFeatures(boolean isPremium) {

  }
}
