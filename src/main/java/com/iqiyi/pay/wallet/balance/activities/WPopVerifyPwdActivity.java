/*
 * Shows the password-verification page over a transparent layout. onCreate sets the layout, then
 * builds a WPopVerifyPwdFragment with its presenter and copies five string extras from the intent
 * into its arguments unchanged. Back presses pop the fragment back stack and finish the activity
 * once the last entry is popped. onDestroy clears WalletSessionCache.
 */
package com.iqiyi.pay.wallet.balance.activities;

import android.os.Bundle;

import com.iqiyi.feeds.ActivityFinisher;
import com.iqiyi.feeds.ExceptionLogger;
import com.iqiyi.feeds.PayBaseActivity;
import com.iqiyi.feeds.WPopVerifyPwdFragment;
import com.iqiyi.feeds.WPopVerifyPwdPresenter;
import com.iqiyi.feeds.WalletSessionCache;

import org.velreren.android.video.pay.R;

/**
 * 验密宿主activity
 */
public class WPopVerifyPwdActivity extends PayBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_view_main_transparent);
        showVerifyPwdFragment();
    }

    private void showVerifyPwdFragment() {
        WPopVerifyPwdFragment verifyPwdFragment = new WPopVerifyPwdFragment();
        new WPopVerifyPwdPresenter(this, verifyPwdFragment);
        Bundle bundle = new Bundle();
        // Extras are copied as they are, so a missing extra arrives as a null argument.
        bundle.putString("cardId", getIntent().getStringExtra("cardId"));
        bundle.putString("orderCode", getIntent().getStringExtra("orderCode"));
        bundle.putString("fromPage", getIntent().getStringExtra("fromPage"));
        bundle.putString("fee", getIntent().getStringExtra("fee"));
        bundle.putString("is_wallet_pwd_set", getIntent().getStringExtra("is_wallet_pwd_set"));
        verifyPwdFragment.setArguments(bundle);
        replaceFragment(verifyPwdFragment, true, false);
    }

    /**
     * 返回：只剩最后一个页面时延迟结束activity
     */
    @Override
    public void doBackPressed() {
        try {
            // With one entry left, popping it would leave no page, so the activity is also
            // finished through ActivityFinisher with a delay argument of 500.
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                getSupportFragmentManager().popBackStack();
                ActivityFinisher.finishDelayed(this, 500);
            } else {
                getSupportFragmentManager().popBackStack();
            }
        } catch (Exception e) {
            // If popping fails for any reason, the activity finishes at once instead.
            ExceptionLogger.log(e);
            super.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WalletSessionCache.clear();
    }
}
