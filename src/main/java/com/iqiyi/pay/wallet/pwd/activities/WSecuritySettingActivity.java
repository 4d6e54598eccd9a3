/*
 * Opens the security settings page: onCreate calls setupPage, which builds a
 * WSecuritySettingFragment, pairs it with a presenter and swaps it in with replaceFragment.
 */
package com.iqiyi.pay.wallet.pwd.activities;

import android.os.Bundle;

import com.iqiyi.feeds.WSecuritySettingFragment;
import com.iqiyi.feeds.WSecuritySettingPresenter;
import com.iqiyi.feeds.PayBaseActivity;

public class WSecuritySettingActivity extends PayBaseActivity {

    private void setupPage() {
        showSecurityPage();
    }

    private void showSecurityPage(){
        WSecuritySettingFragment securityFragment = new WSecuritySettingFragment();
        new WSecuritySettingPresenter(WSecuritySettingActivity.this, securityFragment);
        replaceFragment(securityFragment, true, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs before the fragment is added, so the base activity's setup is done
        // first.
        super.onCreate(savedInstanceState);
        setupPage();
    }
}
