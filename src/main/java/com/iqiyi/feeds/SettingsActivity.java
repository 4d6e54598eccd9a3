/*
 * Swipe-back screen routed at "/app/1100" that shows a SettingsFragment, given the launching
 * intent's extras as arguments, in the shared fragment container.
 */
package com.iqiyi.feeds;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.iqiyi.feeds.ui.setting.SettingsFragment;

/**
 * 设置页
 */

@Route(path = "/app/1100")
public class SettingsActivity extends SwipeBackActivity {

    SettingsFragment settingsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.feed_fragment_host_activity);

        settingsFragment = new SettingsFragment();
        settingsFragment.setArguments(getIntent().getExtras());

        // replace drops any fragment already in the container, so re-creation shows one;
        // commitAllowingStateLoss commits even after state is saved.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(com.iqiyi.card.R.id.fragment_container, settingsFragment)
                .commitAllowingStateLoss();
    }
}
