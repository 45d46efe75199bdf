/*
 * Shows a five-position weekly spread. It inflates the layout, puts the position image views into
 * an array in a fixed order, and fills them from the "CARDS" argument list. Each card is drawn
 * with the drawable named by the selected deck's prefix plus its id, and gets a click listener
 * built from its position, the list and the weekly titles.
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

public class WeeklyFragment extends BaseFragment {


  ImageView[] imageViews;
  Bundle bundle;
  public WeeklyFragment() {

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_weekly, container, false);
    // The size comes from a resource integer and must be at least five, since exactly five slots
    // are assigned and the loop writes one view per card.
    imageViews = new ImageView[getResources().getInteger(R.integer.weekly_count)];
    imageViews[0] = view.findViewById(R.id.iv_past_influence);
    imageViews[1] = view.findViewById(R.id.iv_positive_impact);
    imageViews[2] = view.findViewById(R.id.iv_beware_of);
    imageViews[3] = view.findViewById(R.id.iv_outcome);
    imageViews[4] = view.findViewById(R.id.iv_impact_next_week);

    String[] titles = getResources().getStringArray(R.array.weekly_titles);
    String deckPrefix = getContext().getResources().getStringArray(R.array.deck_prefix)[Utils.getDeck(
            getContext())];
    bundle = getArguments();
    // The list must not be longer than the array; with six or more cards the loop runs past the
    // array's end.
    ArrayList<Integer> cards = (ArrayList<Integer>) bundle.getSerializable("CARDS");

    for(int i=0;i<cards.size();i++){
      // getIdentifier returns 0 when no drawable of that name exists in the package.
      imageViews[i].setImageResource(getResources().getIdentifier(deckPrefix+cards.get(i), "drawable", getActivity().getPackageName()));
      imageViews[i].setOnClickListener(new OnCardClickListener(getActivity(), bundle, i, cards, titles));
    }


    return view;
  }

  /**
   * Nothing here depends on premium status.
   */
  @Override
  public void enablePremiumFeatures(boolean isPremium) {

  }
}
