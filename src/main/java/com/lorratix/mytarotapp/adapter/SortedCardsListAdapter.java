/*
 * Shows the given card numbers face up, in list order, using the selected deck's images. Tapping a
 * tile opens CardActivity with every card number, their titles and the tapped position.
 */
package com.lorratix.mytarotapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorratix.mytarotapp.CardActivity;
import com.lorratix.mytarotapp.R;
import com.lorratix.mytarotapp.helper.Utils;

import java.util.ArrayList;

public class SortedCardsListAdapter extends BaseAdapter {
	final String TAG = "SortedCardsListAdapter";
	private Context context;
	ArrayList<Integer> cards = new ArrayList<Integer>();
	private final String prefix;
	String[] titles;
	public SortedCardsListAdapter(Context context, ArrayList<Integer> cards) {
		super();
		this.context = context;
		this.cards = cards;
		prefix = context.getResources().getStringArray(R.array.deck_prefix)[Utils.getDeck(context)];
		// The titles are worked out once and lie parallel to cards, so titles[i] names
		// cards.get(i). This holds only if the list is not changed afterwards.
		titles = new String[cards.size()];
		for (int i = 0; i < getCount(); i++) {
			titles[i] = Utils.getCardTitle(cards.get(i));
		}
	}

	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public Object getItem(int position) {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater)context
				.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.card_item, parent, false);

		final ImageView ivCard = view.findViewById(R.id.iv_card);

		final int card = cards.get(position);

		// The drawable name is the deck prefix followed by the card number. If no drawable has
		// that name, getIdentifier returns 0.
		ivCard.setImageResource(context.getResources().getIdentifier(context.getPackageName()+":drawable/"+prefix+card, null, null));
		
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CardActivity.class);
				intent.putExtra("titles", titles);
				intent.putExtra("CARDS", cards);
				// Sends the index into cards and titles, not the card number. For example, with
				// cards [5, 12], tapping the second tile sends 1.
				intent.putExtra("CARD_INDEX", position);
				context.startActivity(intent);
                Utils.setEnterAnimation((Activity)context);
			}
		});
		return view;
	}
}
