/*
 * Shows one tarot spread. It reads the spread key, title and drawn cards from the launching
 * intent's extras, picks the matching spread fragment, and puts it in the frame layout with those
 * extras as its arguments. A favourite toggle saves the spread through DBHelper under a name the
 * user types, or removes the saved copy. The field savedSpreadId records the saved state, and the
 * toggle's checked state is kept in step with it after each click or dialog. Saving is gated
 * behind premium unless Utils.isBlankVariant() is true, and a banner ad is shown only to
 * non-premium users.
 */
package com.lorratix.mytarotapp;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorratix.mytarotapp.dialog.PremiumDialog;
import com.lorratix.mytarotapp.fragment.spread.BlindSpotFragment;
import com.lorratix.mytarotapp.fragment.spread.DecisionHelpFragment;
import com.lorratix.mytarotapp.fragment.spread.LoveRelationshipsFragment;
import com.lorratix.mytarotapp.fragment.spread.MoneyFragment;
import com.lorratix.mytarotapp.fragment.spread.MonthlyFragment;
import com.lorratix.mytarotapp.fragment.spread.NewLoveFragment;
import com.lorratix.mytarotapp.fragment.spread.NewVentureFragment;
import com.lorratix.mytarotapp.fragment.spread.NewWorkFragment;
import com.lorratix.mytarotapp.fragment.spread.OneQOneAnsFragment;
import com.lorratix.mytarotapp.fragment.spread.PastPresentFutureFragment;
import com.lorratix.mytarotapp.fragment.spread.ProContraFragment;
import com.lorratix.mytarotapp.fragment.spread.TheChanceFragment;
import com.lorratix.mytarotapp.fragment.spread.TheWayFragment;
import com.lorratix.mytarotapp.fragment.spread.WeeklyFragment;
import com.lorratix.mytarotapp.fragment.spread.YearFragment;
import com.lorratix.mytarotapp.helper.AdUtils;
import com.lorratix.mytarotapp.helper.BackableActivity;
import com.lorratix.mytarotapp.helper.DBHelper;
import com.lorratix.mytarotapp.helper.Utils;

import java.util.ArrayList;

public class SpreadActivity extends BackableActivity {
    FragmentManager fragmentManager;
	Bundle bundle;
	ToggleButton tb_fav;
	Toolbar toolbar;
	/**
	 * The database id of the saved copy of this spread, where -1 means it is not saved. It is
	 * compared with -1 both to choose between saving and removing and to set the toggle.
	 */
	int savedSpreadId = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spread);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


		// The extras are dereferenced without a null check, so every launch must supply them along
		// with the "title" and "spread" keys.
		bundle = getIntent().getExtras();
        setTitle(bundle.getString("title"));
		tb_fav = findViewById(R.id.tb_fav);
		
		String spread = bundle.getString("spread");
		
		// A launch from a saved entry can carry "saved_spread_id", so the toggle starts checked
		// and the first click removes rather than saves.
		savedSpreadId = bundle.getInt("saved_spread_id", -1);
		
		if (savedSpreadId > -1)
			tb_fav.setChecked(true);
		
		tb_fav.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Non-premium users on a non-blank variant cannot save or remove favourites. The
				// toggle is restored to the saved state because the click has already flipped it.
				if ( !Utils.getIsPremium(SpreadActivity.this) && !Utils.isBlankVariant() ){
					tb_fav.setChecked(savedSpreadId > -1);
					new PremiumDialog(SpreadActivity.this).show();
					return;
				}

				// Not saved yet: ask for a name first. By now the click has already checked the
				// toggle.
				if ( savedSpreadId == -1 ){
				
					final Dialog dialog = new Dialog(SpreadActivity.this);
					LayoutInflater inflater = dialog.getLayoutInflater();
					View view = inflater.inflate(R.layout.name_dialog, null);
					
					final EditText et_name = view.findViewById(R.id.et_name);
					
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(view);
					// Runs on OK, Cancel and back alike. Because the id stays -1 unless saveSpread
					// ran, a cancelled dialog unchecks the toggle again.
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						
						@Override
						public void onDismiss(DialogInterface arg0) {
							if ( savedSpreadId == -1 )
								tb_fav.setChecked(false);
							else
								tb_fav.setChecked(true);
						}
					});
					
					view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// An empty name keeps the dialog open with a toast. Any text of length
							// one or more, even a single space, is accepted.
							if ( et_name.getText().toString().length() < 1){
								Toast.makeText(SpreadActivity.this, R.string.name_cant_be_empty, Toast.LENGTH_SHORT).show();
							}
							else{
								// The id returned by saveSpread becomes savedSpreadId before
								// dismiss() runs. This lets the dismiss listener see a value other
								// than -1 and keep the toggle checked.
								savedSpreadId = DBHelper.getInstance(SpreadActivity.this).saveSpread(
									et_name.getText().toString(), bundle.getString("spread"),
									bundle.getString("title"), (ArrayList<Integer>) bundle.getSerializable("CARDS"));

								dialog.dismiss();
							}
						}
					});
					
					view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					
					dialog.show();
				}
				else{
					// Already saved: the click has unchecked the toggle, so deleting the row and
					// resetting the id to -1 brings the state back in line.
					DBHelper.getInstance(SpreadActivity.this).removeSpread(savedSpreadId);
					savedSpreadId = -1;
				}
			}
		});
		
		// The key chooses the fragment class. A key not listed leaves fragment null, so callers
		// must pass one of these keys.
		Fragment fragment = null;
		if ( spread.equals("one_q_one_ans") )
			fragment = new OneQOneAnsFragment();
		else if ( spread.equals("past_present_future") )
			fragment = new PastPresentFutureFragment();
		else if ( spread.equals("pro_contra") )
			fragment = new ProContraFragment();
		else if ( spread.equals("blind_spot") )
			fragment = new BlindSpotFragment();
		else if ( spread.equals("decision_help") )
			fragment = new DecisionHelpFragment();
		else if ( spread.equals("love_relationships") )
			fragment = new LoveRelationshipsFragment();
		else if ( spread.equals("the_chance") )
			fragment = new TheChanceFragment();
		else if ( spread.equals("the_way") )
			fragment = new TheWayFragment();
		else if ( spread.equals("weekly") )
			fragment = new WeeklyFragment();
		else if ( spread.equals("money") )
			fragment = new MoneyFragment();
		else if ( spread.equals("monthly") )
			fragment = new MonthlyFragment();
		else if ( spread.equals("year") )
			fragment = new YearFragment();
		else if ( spread.equals("new_love") )
			fragment = new NewLoveFragment();
		else if ( spread.equals("new_venture") )
			fragment = new NewVentureFragment();
		else if ( spread.equals("new_work") )
			fragment = new NewWorkFragment();
		// The fragment gets the whole extras bundle as its arguments, including the "CARDS" list
		// it lays out.
		fragment.setArguments(bundle);
		fragmentManager = getSupportFragmentManager();
		// commitNowAllowingStateLoss runs the replace synchronously, so the fragment is attached
		// before onCreate returns, and it does not throw if state was already saved.
		fragmentManager.beginTransaction().setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out).replace(R.id.frameLayout,
				fragment).commitNowAllowingStateLoss();
		
	}
	
	
	@Override
	protected void onResume() {
		
		super.onResume();
	}
	
	@Override
	protected void enablePremiumFeatures(boolean isPremium) {
		// The banner is shown exactly when isPremium is false.
		AdUtils.showBannerAd(this, !isPremium);
	}
}
