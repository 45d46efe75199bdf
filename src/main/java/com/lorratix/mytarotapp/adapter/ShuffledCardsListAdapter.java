/*
 * Shows a grid of face-down cards that all use the selected deck's back image. Each tap draws a
 * random card number from those not yet drawn; the card is not tied to the tapped tile. The tile
 * then shows the selected back and stops taking clicks. The draw shares cardIndices (numbers
 * left), selections (numbers drawn, in order) and drawnPositions between the tiles. When
 * selectionCount draws are done, the drawn numbers go into the bundle as "CARDS" and
 * SpreadActivity starts.
 */
package com.lorratix.mytarotapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorratix.mytarotapp.R;
import com.lorratix.mytarotapp.SpreadActivity;
import com.lorratix.mytarotapp.helper.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;

public class ShuffledCardsListAdapter extends BaseAdapter {

	final String TAG = "ShuffledCardListAdapter";
	/**
	 * cardIndices starts as 0 to cards_count - 1. Each draw moves one number from it to
	 * selections, so no card can be drawn twice.
	 */
	private ArrayList<Integer> cardIndices = new ArrayList<>(), selections = new ArrayList<>();
	/** The grid positions already tapped, so a rebuilt tile keeps its drawn state. */
	private HashSet<Integer> drawnPositions = new HashSet<>();
	private Context context;
	private Bundle bundle;
	private int selectionCount;
	private String prefix = "w";
	private int selectedBackId;
	
	public ShuffledCardsListAdapter(Context context, Bundle bundle, int selectionCount) {
		super();
		this.context = context;
		this.bundle = bundle;
		this.selectionCount = selectionCount;
		// The current deck setting indexes the prefix array, and drawable names are built from
		// that prefix, such as prefix + "back".
		prefix = context.getResources().getStringArray(R.array.deck_prefix)[Utils.getDeck(context)];
		selectedBackId = context.getResources().getIdentifier(context.getPackageName()+":drawable/selected_"+prefix+"back", null, null);
		for (int i = 0; i < context.getResources().getInteger(R.integer.cards_count); i++) {
			cardIndices.add(i);
		}
	}

	@Override
	public int getCount() {
		// Matches the starting size of cardIndices, so there is one tile for each card in the
		// deck.
		return context.getResources().getInteger(R.integer.cards_count);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater)context
				.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
		// convertView is ignored and each call inflates a new tile. The drawn state is therefore
		// restored from drawnPositions at the end of this method.
		View view = inflater.inflate(R.layout.card_item, parent, false);
		
		
		final ImageView iv = view.findViewById(R.id.iv_card);
		iv.setImageResource(context.getResources().getIdentifier(context.getPackageName()+":drawable/"+prefix+"back", null, null));
		
		
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Random random = new Random();
				// Once the requested number of cards is drawn, further taps draw nothing.
				if ( selections.size() < selectionCount ) {
					
					// draw a random card from the remaining ones
					int indexSelected = random.nextInt(cardIndices.size());
					selections.add(cardIndices.get(indexSelected));
					cardIndices.remove(indexSelected);
					iv.setImageResource(selectedBackId);
					v.setClickable(false);
					drawnPositions.add(position);
				}
				
				// Checked after the draw, so the tap that draws the last card also starts the
				// spread.
				if ( selections.size() == selectionCount ) {
					Log.d(TAG, "selection size: "+ selections.size());
					bundle.putSerializable("CARDS", selections);
					Intent intent = new Intent(context, SpreadActivity.class);
					intent.putExtras(bundle);
					context.startActivity(intent);
                    Utils.setEnterAnimation((Activity)context);
					((Activity)context).recreate();
				}
			}
		});
		// Tiles rebuilt after scrolling take back their drawn look and stay unclickable.
		if (drawnPositions.contains(position)) {
			iv.setImageResource(selectedBackId);
			view.setClickable(false);
		}
		
		return view;
	}
}
