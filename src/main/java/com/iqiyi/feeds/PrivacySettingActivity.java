/*
 * Swipe-back screen routed at "/app/PRIVACY_SETTING" that places a PrivacySettingFragment, built
 * with the launching intent's extras as its arguments, into the fragment container.
 */
package com.iqiyi.feeds;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.iqiyi.feeds.ui.fragment.PrivacySettingFragment;

/**
 * 设置页
 */

@Route(path = "/app/PRIVACY_SETTING")
public class PrivacySettingActivity extends SwipeBackActivity {

    PrivacySettingFragment privacySettingFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.feed_fragment_host_activity);

        privacySettingFragment = new PrivacySettingFragment();
        privacySettingFragment.setArguments(getIntent().getExtras());

        // replace clears whatever the container already holds, so re-creation leaves a single
        // fragment; commitAllowingStateLoss lets the commit go through after state is saved.
        getSupportFragmentManager()
            .beginTransaction()
            .replace(com.iqiyi.card.R.id.fragment_container, privacySettingFragment)
            .commitAllowingStateLoss();
    }
}
