/*
 * Pages through a list of card numbers with one CardFragment per page. Each fragment is given its
 * card number under "CARD" and the same newsletter flag.
 */
package com.lorratix.mytarotapp.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorratix.mytarotapp.fragment.CardFragment;

import java.util.ArrayList;

public class CardPagerAdapter extends FragmentPagerAdapter {

	FragmentManager fm;
	/**
	 * This is the caller's list itself, not a copy, so getCount follows its current size.
	 */
	ArrayList<Integer> cards;
	boolean showNewsletterForm;
	public CardPagerAdapter(FragmentManager fm, ArrayList<Integer> cards, boolean showNewsletterForm) {
		super(fm);
		this.fm = fm;
		this.cards  = cards;
		this.showNewsletterForm = showNewsletterForm;
	}

	@Override
	public Fragment getItem(int index) {
		Fragment fragment;
		Bundle bundle = new Bundle();
		bundle.putInt("CARD", cards.get(index));
		bundle.putBoolean("show_newsletter_form", showNewsletterForm);
		fragment = new CardFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getCount() {
		return cards.size();
	}
	
}
