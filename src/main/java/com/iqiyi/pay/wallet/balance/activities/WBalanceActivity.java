/*
 * Shows the balance page: on creation it builds a WBalanceFragment, constructs a WBalancePresenter
 * with this activity and that fragment, then passes the fragment to replaceFragment.
 */
package com.iqiyi.pay.wallet.balance.activities;

import android.os.Bundle;

import com.iqiyi.feeds.PayBaseActivity;
import com.iqiyi.feeds.WBalanceFragment;
import com.iqiyi.feeds.WBalancePresenter;

/**
 * 余额页面
 */
public class WBalanceActivity extends PayBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBalanceFragment();
    }

    private void showBalanceFragment() {
        WBalanceFragment detailsFragment = new WBalanceFragment();
        // The presenter reference is not kept by this class.
        new WBalancePresenter(this, detailsFragment);
        replaceFragment(detailsFragment, true, false);
    }
}
