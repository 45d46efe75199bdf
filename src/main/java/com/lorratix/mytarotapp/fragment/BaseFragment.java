package com.lorratix.mytarotapp.fragment;

import androidx.fragment.app.Fragment;

/**
 * Fragment shown by the activities; MainActivity passes premium status changes to each attached one.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Called with the new premium status; fragments without premium content may leave it empty.
     */
    public abstract void enablePremiumFeatures(boolean isPremium);
}
