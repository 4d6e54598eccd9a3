/*
 * Shows the page for choosing another bank card. onCreate builds a WBankCardListFragment with its
 * presenter, passes the intent's isSetPwd extra through as the only argument, and gives the
 * fragment to replaceFragment.
 */
package com.iqiyi.pay.wallet.bankcard.activities;

import android.os.Bundle;

import com.iqiyi.feeds.PayBaseActivity;
import com.iqiyi.feeds.WBankCardListFragment;
import com.iqiyi.feeds.WBankCardListPresenter;

/**
 * 选择其他银行卡页面
 */
public class WBankCardListActivity extends PayBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBankCardList();
    }

    private void showBankCardList() {
        WBankCardListFragment bankCardListFragment = new WBankCardListFragment();
        new WBankCardListPresenter(this, bankCardListFragment);
        Bundle bundle = new Bundle();
        // A missing extra arrives here as null.
        bundle.putString("isSetPwd", getIntent().getStringExtra("isSetPwd"));
        bankCardListFragment.setArguments(bundle);
        replaceFragment(bankCardListFragment, true, false);
    }
}
