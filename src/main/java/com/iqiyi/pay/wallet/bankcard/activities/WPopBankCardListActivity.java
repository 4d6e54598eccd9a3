/*
 * Shows a bank-card list page over a transparent layout. onCreate sets the layout and builds a
 * WPopBankCardListFragment with its presenter, copying five string extras (fromPage, cardId,
 * isSetPwd, orderCode, partner) into its arguments unchanged. Back presses pop the fragment back
 * stack and finish the activity after the last entry is popped.
 */
package com.iqiyi.pay.wallet.bankcard.activities;

import android.os.Bundle;

import com.iqiyi.feeds.ActivityFinisher;
import com.iqiyi.feeds.ExceptionLogger;
import com.iqiyi.feeds.PayBaseActivity;
import com.iqiyi.feeds.WPopBankCardListFragment;
import com.iqiyi.feeds.WPopBankCardListPresenter;

import org.velreren.android.video.pay.R;

/**
 * 一次性银行卡列表宿主activity
 */
public class WPopBankCardListActivity extends PayBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_view_main_transparent);
        showPopBankCardList();
    }

    private void showPopBankCardList() {
        WPopBankCardListFragment popBankCardListFragment = new WPopBankCardListFragment();
        new WPopBankCardListPresenter(this, popBankCardListFragment);
        Bundle bundle = new Bundle();
        // getStringExtra gives null for an extra that is absent, and that null is stored as the
        // argument.
        bundle.putString("fromPage", getIntent().getStringExtra("fromPage"));
        bundle.putString("cardId", getIntent().getStringExtra("cardId"));
        bundle.putString("isSetPwd", getIntent().getStringExtra("isSetPwd"));
        bundle.putString("orderCode", getIntent().getStringExtra("orderCode"));
        bundle.putString("partner", getIntent().getStringExtra("partner"));
        popBankCardListFragment.setArguments(bundle);
        replaceFragment(popBankCardListFragment, true, false);
    }

    /**
     * 返回：只剩最后一个页面时延迟结束activity
     */
    @Override
    public void doBackPressed() {
        try {
            // Popping the only remaining entry would leave no page, so the activity is also
            // finished through ActivityFinisher with a delay argument of 500.
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                getSupportFragmentManager().popBackStack();
                ActivityFinisher.finishDelayed(this, 500);
            } else {
                getSupportFragmentManager().popBackStack();
            }
        } catch (Exception e) {
            // On any exception, the activity is finished at once.
            ExceptionLogger.log(e);
            super.finish();
        }
    }
}
