/*
 * Swipe-back screen routed at "/app/1101" that hosts a PrivacySecureFragment in the shared
 * fragment container, handing it the launching intent's extras as arguments.
 */
package com.iqiyi.feeds;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.iqiyi.feeds.ui.fragment.PrivacySecureFragment;

/**
 * 隐私保护 页面
 */

@Route(path = "/app/1101")
public class PrivacySecureActivity extends SwipeBackActivity {

    PrivacySecureFragment privacySecureFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.feed_fragment_host_activity);

        privacySecureFragment = new PrivacySecureFragment();
        privacySecureFragment.setArguments(getIntent().getExtras());

        // replace removes any fragment already in the container, so a re-created activity still
        // shows one; commitAllowingStateLoss commits even after state has been saved.
        getSupportFragmentManager()
            .beginTransaction()
            .replace(com.iqiyi.card.R.id.fragment_container, privacySecureFragment)
            .commitAllowingStateLoss();
    }
}
