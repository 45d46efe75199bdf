/*
 * Presents the menu of tarot spreads: the layout is inflated, every entry is bound to a field, and
 * each click opens an activity or, for gated entries, shows a shared PremiumDialog. A gated entry
 * opens only when Utils.getIsPremium or Utils.isBlankVariant is true at click time. Several
 * entries are hidden unless the locale string resource is "en" or "de". enablePremiumFeatures
 * restyles the gated entries and toggles the banner ad. It relies on onCreateView having already
 * filled view and the TextView fields, which holds when onViewCreated calls it, since that runs
 * after onCreateView.
 */
package com.lorratix.mytarotapp.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lorratix.mytarotapp.CardsListActivity;
import com.lorratix.mytarotapp.R;
import com.lorratix.mytarotapp.SavedSpreadsActivity;
import com.lorratix.mytarotapp.ShuffleActivity;
import com.lorratix.mytarotapp.dialog.PremiumDialog;
import com.lorratix.mytarotapp.helper.AdUtils;
import com.lorratix.mytarotapp.helper.Utils;

import java.util.Objects;

/**
 * Overrides enablePremiumFeatures from BaseFragment so the premium look of the gated entries can
 * be refreshed from a premium flag.
 */
public class SpreadListFragment extends BaseFragment {

    /**
     * Root of the inflated layout; initViews looks entries up through it, and a null value tells
     * enablePremiumFeatures that the views do not exist yet.
     */
    View view;

    /**
     * Filled only by initViews; the past-present-future entry has no field here and is looked up
     * by id when its listener is attached.
     */
    TextView tvOneQuestion, tvProContra, tvNewVenture, tvNewLove, tvBlindSpot, tvDecisionHelp, tvLove, tvYear, tvChance, tvWay, tvMonthly, tvWeekly, tvDaily, tvMoney, tvProblemGuidance, tvSavedSpreads, tvBrowseAll, tvGetOtherApp, tvNewWork;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_spread_list, container, false);

        initViews(view);

        return view;
    }

    private void initViews(View view) {
        // One dialog is created per initViews call and shared by every gated listener below, so
        // they all show the same dialog object.
        Dialog premiumDialog = new PremiumDialog(getActivity());

        // Each result is assigned to a TextView field, so the matching layout element must be a
        // TextView or a subclass, otherwise a ClassCastException is thrown here.
        tvDaily = this.view.findViewById(R.id.iv_daily_tarot);
        tvWeekly = this.view.findViewById(R.id.iv_weekly_spread);

        tvProContra = this.view.findViewById(R.id.iv_pro_contra);

        tvOneQuestion = this.view.findViewById(R.id.iv_one_q);
        tvMonthly = this.view.findViewById(R.id.iv_monthly_spread);
        tvMoney = this.view.findViewById(R.id.iv_money_spread);
        tvYear = this.view.findViewById(R.id.iv_year_spread);
        tvBlindSpot = this.view.findViewById(R.id.iv_blind_spot);
        tvDecisionHelp = this.view.findViewById(R.id.iv_decision_help);
        tvLove = this.view.findViewById(R.id.iv_love_relationships);
        tvWay = this.view.findViewById(R.id.iv_the_way);
        tvChance = this.view.findViewById(R.id.iv_the_chance);

        tvProblemGuidance = this.view.findViewById(R.id.iv_problem_guidance);
        tvSavedSpreads = this.view.findViewById(R.id.iv_saved);
        tvBrowseAll = this.view.findViewById(R.id.iv_browse_all);
        tvGetOtherApp = this.view.findViewById(R.id.iv_get_other_app);

        tvNewLove = this.view.findViewById(R.id.iv_new_love_spread);
        tvNewVenture = this.view.findViewById(R.id.iv_new_venture_spread);
        tvNewWork = this.view.findViewById(R.id.iv_new_work_spread);

        // The value comes from a string resource, so it follows whichever resource set Android
        // selects for the device language; any value other than "en" or "de" hides the nine
        // entries below.
        final String locale = getString(R.string.locale);
        final boolean isEnglishOrGerman = locale.equals("en") || locale.equals("de");

        // GONE rather than INVISIBLE, so hidden entries take no space in the layout; their
        // listeners are still attached below but cannot fire while the view is gone.
        tvDaily.setVisibility(isEnglishOrGerman ? View.VISIBLE : View.GONE);
        tvWeekly.setVisibility(isEnglishOrGerman ? View.VISIBLE : View.GONE);
        tvMonthly.setVisibility(isEnglishOrGerman ? View.VISIBLE : View.GONE);
        tvMoney.setVisibility(isEnglishOrGerman ? View.VISIBLE : View.GONE);
        tvYear.setVisibility(isEnglishOrGerman ? View.VISIBLE : View.GONE);
        tvProblemGuidance.setVisibility(isEnglishOrGerman ? View.VISIBLE : View.GONE);
        tvNewLove.setVisibility(isEnglishOrGerman ? View.VISIBLE : View.GONE);
        tvNewVenture.setVisibility(isEnglishOrGerman ? View.VISIBLE : View.GONE);
        tvNewWork.setVisibility(isEnglishOrGerman ? View.VISIBLE : View.GONE);

        // Looked up again through the parameter, which is the same View as this.view, so this is
        // the same widget as tvOneQuestion.
        view.findViewById(R.id.iv_one_q).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gate used by every gated entry: open the spread when the user is premium or
                // Utils.isBlankVariant is true, otherwise show the shared dialog. Premium state is
                // read on each click, not when the listener is created.
                if (Utils.getIsPremium(getActivity()) || Utils.isBlankVariant()) {
                    // ShuffleActivity receives two extras, a localized "title" and a fixed
                    // "spread" key.
                    startActivity(new Intent(getActivity(), ShuffleActivity.class)
                            .putExtra("title", getString(R.string.one_q_one_ans))
                            .putExtra("spread", "one_q_one_ans"));
                    Utils.setEnterAnimation(getActivity());
                } else {
                    premiumDialog.show();
                }
            }
        });

        // Free: no premium check and no field, so it is not in the array in enablePremiumFeatures
        // and never gets the premium styling.
        view.findViewById(R.id.iv_past_present_future).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ShuffleActivity.class)
                        .putExtra("title", getString(R.string.past_present_future))
                        .putExtra("spread", "past_present_future"));
                Utils.setEnterAnimation(getActivity());
            }
        });

        // Also free, like the past-present-future entry, the daily and weekly entries and the
        // other-app link; none of these is in the styling array.
        tvProContra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ShuffleActivity.class)
                        .putExtra("title", getString(R.string.pro_contra))
                        .putExtra("spread", "pro_contra"));
                Utils.setEnterAnimation(getActivity());
            }
        });

        view.findViewById(R.id.iv_blind_spot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.getIsPremium(getActivity()) || Utils.isBlankVariant()) {
                    startActivity(new Intent(getActivity(), ShuffleActivity.class)
                            .putExtra("title", getString(R.string.blind_spot))
                            .putExtra("spread", "blind_spot"));
                    Utils.setEnterAnimation(getActivity());
                } else {
                    premiumDialog.show();
                }
            }
        });

        view.findViewById(R.id.iv_decision_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.getIsPremium(getActivity()) || Utils.isBlankVariant()) {
                    startActivity(new Intent(getActivity(), ShuffleActivity.class)
                            .putExtra("title", getString(R.string.decision_help))
                            .putExtra("spread", "decision_help"));
                    Utils.setEnterAnimation(getActivity());
                } else {
                    premiumDialog.show();
                }
            }
        });

        tvLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.getIsPremium(getActivity()) || Utils.isBlankVariant()) {
                    startActivity(new Intent(getActivity(), ShuffleActivity.class)
                            .putExtra("title", getString(R.string.love_relationships))
                            .putExtra("spread", "love_relationships"));
                    Utils.setEnterAnimation(getActivity());
                } else {
                    premiumDialog.show();
                }
            }
        });

        tvChance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.getIsPremium(getActivity()) || Utils.isBlankVariant()) {
                    startActivity(new Intent(getActivity(), ShuffleActivity.class)
                            .putExtra("title", getString(R.string.the_chance))
                            .putExtra("spread", "the_chance"));
                    Utils.setEnterAnimation(getActivity());
                } else {
                    premiumDialog.show();
                }
            }
        });

        tvWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.getIsPremium(getActivity()) || Utils.isBlankVariant()) {
                    startActivity(new Intent(getActivity(), ShuffleActivity.class)
                            .putExtra("title", getString(R.string.the_way))
                            .putExtra("spread", "the_way"));
                    Utils.setEnterAnimation(getActivity());
                } else {
                    premiumDialog.show();
                }
            }
        });

        tvBrowseAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.getIsPremium(getActivity()) || Utils.isBlankVariant()) {
                    // Goes to CardsListActivity instead of ShuffleActivity but passes the same
                    // pair of extras, with "spread" set to "browse_all".
                    startActivity(new Intent(getActivity(), CardsListActivity.class)
                            .putExtra("title", getString(R.string.browse_all_cards))
                            .putExtra("spread", "browse_all"));
                    Utils.setEnterAnimation(getActivity());
                } else {
                    premiumDialog.show();
                }
            }
        });

        tvDaily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Free, yet it sends the same "one_q_one_ans" key as the gated one-question entry;
                // only the title differs, so this entry requests that spread without any premium
                // check.
                startActivity(new Intent(getActivity(), ShuffleActivity.class)
                        .putExtra("title", getString(R.string.daily_tarot))
                        .putExtra("spread", "one_q_one_ans"));
                Utils.setEnterAnimation(getActivity());
            }
        });

        tvWeekly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ShuffleActivity.class)
                        .putExtra("title", getString(R.string.weekly_spread))
                        .putExtra("spread", "weekly"));
                Utils.setEnterAnimation(getActivity());
            }
        });

        tvMonthly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.getIsPremium(getActivity()) || Utils.isBlankVariant()) {
                    startActivity(new Intent(getActivity(), ShuffleActivity.class)
                            .putExtra("title", getString(R.string.monthly_spread))
                            .putExtra("spread", "monthly"));
                    Utils.setEnterAnimation(getActivity());
                } else {
                    premiumDialog.show();
                }
            }
        });

        tvYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.getIsPremium(getActivity()) || Utils.isBlankVariant()) {
                    startActivity(new Intent(getActivity(), ShuffleActivity.class)
                            .putExtra("title", getString(R.string._2021_year_spread))
                            .putExtra("spread", "year"));
                    Utils.setEnterAnimation(getActivity());
                } else {
                    premiumDialog.show();
                }
            }
        });

        tvMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.getIsPremium(getActivity()) || Utils.isBlankVariant()) {
                    startActivity(new Intent(getActivity(), ShuffleActivity.class)
                            .putExtra("title", getString(R.string.money_spread))
                            .putExtra("spread", "money"));
                    Utils.setEnterAnimation(getActivity());

                } else {
                    premiumDialog.show();
                }
            }
        });

        tvProblemGuidance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.getIsPremium(getActivity()) || Utils.isBlankVariant()) {
                    // Sends "the_chance", the same key tvChance sends, with its own title, so both
                    // entries request the same spread key from ShuffleActivity.
                    startActivity(new Intent(getActivity(), ShuffleActivity.class)
                            .putExtra("title", getString(R.string.problem_guidance))
                            .putExtra("spread", "the_chance"));
                    Utils.setEnterAnimation(getActivity());

                } else {
                    premiumDialog.show();
                }
            }
        });

        tvGetOtherApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Not gated; the app id comes from a string resource, so it can differ between
                // resource sets.
                Utils.openAppPage(getActivity(), getString(R.string.angel_card_app_id));
                Utils.setEnterAnimation(getActivity());
            }
        });

        tvSavedSpreads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.getIsPremium(getActivity()) || Utils.isBlankVariant()) {
                    // Unlike the spread entries, SavedSpreadsActivity is started with no extras.
                    startActivity(new Intent(getActivity(), SavedSpreadsActivity.class));
                    Utils.setEnterAnimation(getActivity());
                } else {
                    premiumDialog.show();
                }
            }
        });

        tvNewLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.getIsPremium(getActivity()) || Utils.isBlankVariant()) {
                    startActivity(new Intent(getActivity(), ShuffleActivity.class)
                            .putExtra("title", getString(R.string.new_love_spread))
                            .putExtra("spread", "new_love"));
                    Utils.setEnterAnimation(getActivity());

                } else {
                    premiumDialog.show();
                }
            }
        });

        tvNewWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.getIsPremium(getActivity()) || Utils.isBlankVariant()) {
                    startActivity(new Intent(getActivity(), ShuffleActivity.class)
                            .putExtra("title", getString(R.string.new_work_spread))
                            .putExtra("spread", "new_work"));
                    Utils.setEnterAnimation(getActivity());

                } else {
                    premiumDialog.show();
                }
            }
        });

        tvNewVenture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.getIsPremium(getActivity()) || Utils.isBlankVariant()) {
                    startActivity(new Intent(getActivity(), ShuffleActivity.class)
                            .putExtra("title", getString(R.string.new_venture_spread))
                            .putExtra("spread", "new_venture"));
                    Utils.setEnterAnimation(getActivity());

                } else {
                    premiumDialog.show();
                }
            }
        });
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // By now onCreateView has filled view and every field, so the null guard in
        // enablePremiumFeatures passes and the styling matches the current premium state.
        enablePremiumFeatures(Utils.getIsPremium(getActivity()));
    }

    @Override
    public void enablePremiumFeatures(boolean isPremium) {
        // Returns when onCreateView has not run yet, while the fields are still null and the loops
        // below would throw a NullPointerException.
        if (view == null) return;

        // Holds exactly the fifteen entries whose listeners check premium; if an entry is added to
        // or taken out of the gate, it must be changed here too, or its look will not match what a
        // click does.
        TextView[] tvArr = new TextView[]{tvOneQuestion, tvBlindSpot, tvDecisionHelp, tvLove, tvYear,
                tvChance, tvWay, tvMoney, tvMonthly, tvProblemGuidance, tvSavedSpreads, tvBrowseAll, tvNewLove, tvNewVenture, tvNewWork};

        // Mirrors the click-time gate, with the passed-in isPremium standing for
        // Utils.getIsPremium. Example: isPremium false and isBlankVariant true gives plain
        // spread_button styling and no diamond.
        if (isPremium || Utils.isBlankVariant()) {
            for (TextView textView : tvArr) {
                // Clears all four compound drawables, removing a diamond that an earlier
                // non-premium call may have set.
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                textView.setBackgroundResource(R.drawable.spread_button);
            }
        } else {
            for (TextView textView : tvArr) {
                // Places the diamond in the left slot of each entry; requireNonNull throws when
                // the fragment has no context, for example after it is detached.
                textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.ic_diamond)
                        , null, null, null);
                textView.setBackgroundResource(R.drawable.spread_button_premium);
            }
        }

        // The banner depends only on isPremium, not on isBlankVariant: a non-premium user with the
        // blank variant sees unlocked entries and showBannerAd still receives true.
        AdUtils.showBannerAd(view, !isPremium);
    }
}
