/*
 * Standalone follow page reachable by the route path. It sets up the toolbar, title and status
 * bar, then hosts a FollowFragment in its container with the intent's extras plus page_source 1.
 */
package com.iqiyi.feeds;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 关注用户页
 */
@Route(path = "/app/1012")
public class FollowActivity extends BaseFeedsActivity {

    FollowFragment followFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_activity_container);
        setDefaultToolbar();
        setTitle(R.string.feeds_plugin_follow);
        setStatusBarStyle(true, -1, true);

        followFragment = new FollowFragment();
        Intent intent = getIntent();
        Bundle bundle;
        // If the intent has no extras, a fresh Bundle is used so that page_source can still be
        // written.
        if (intent != null && intent.getExtras() != null) {
            bundle = intent.getExtras();
        } else {
            bundle = new Bundle();
        }
        // page_source 1 makes FollowFragment run as the standalone follow page instead of the home
        // tab (0).
        bundle.putInt("page_source", 1);
        followFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the fragment be added even if the activity state has
        // already been saved.
        getSupportFragmentManager().beginTransaction().replace(com.iqiyi.card.R.id.fragment_container, followFragment)
                .commitAllowingStateLoss();
    }
}
