/*
 * Lists the saved spreads loaded from DBHelper as rows that show each saved name. Tapping a row
 * opens SpreadActivity and passes that row's stored bundle as the intent extras, so the bundle
 * must carry the keys SpreadActivity reads.
 */
package com.lorratix.mytarotapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorratix.mytarotapp.R;
import com.lorratix.mytarotapp.SpreadActivity;
import com.lorratix.mytarotapp.helper.DBHelper;
import com.lorratix.mytarotapp.helper.Utils;

import java.util.ArrayList;

public class SavedSpreadsAdapter extends RecyclerView.Adapter {
	private Context context;
	private ArrayList<Bundle> spreads;
	private class SavedSpreadViewHolder extends RecyclerView.ViewHolder{
		
		public TextView tv_name;
		public View view;
		public SavedSpreadViewHolder(View view) {
			super(view);
			tv_name = view.findViewById(R.id.tv_name);
			this.view = view;
		}
	}
	public SavedSpreadsAdapter(Context context) {
		this.context = context;
		// Loaded once, when the adapter is built. Spreads saved or removed later only show up in a
		// new adapter.
		spreads = DBHelper.getInstance(context).getSavedSpreads();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = (LayoutInflater) context
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.spread_list_item, parent, false);
		
		return new SavedSpreadViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		final Bundle item = spreads.get(position);

		SavedSpreadViewHolder holder = (SavedSpreadViewHolder) viewHolder;
		holder.tv_name.setText(item.getString("saved_spread_name"));

		// The listener captures position and reads the bundle at click time, so it opens whatever
		// entry holds that index in the list then.
		holder.view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context, SpreadActivity.class);
					intent.putExtras(spreads.get(position));
					context.startActivity(intent);
                    // The cast requires the adapter's context to be an Activity.
                    Utils.setEnterAnimation((Activity)context);
				}
			});
	}

	@Override
	public int getItemCount() {
		return spreads.size();
	}
	
	/**
	 * Returns the stored bundle at that list index, the same one a tap would pass on.
	 */
	public Bundle getItem(int index){
		return spreads.get(index);
	}
}
