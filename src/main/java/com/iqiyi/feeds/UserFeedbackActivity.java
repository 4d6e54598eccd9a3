/*
 * Swipe-back screen routed at "/app/101000" that hosts a UserFeedbackFragment in the shared
 * fragment container, passing it the launching intent's extras as arguments.
 */
package com.iqiyi.feeds;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.iqiyi.feeds.ui.fragment.UserFeedbackFragment;

/**
 * 用户反馈意见
 */

@Route(path = "/app/101000")
public class UserFeedbackActivity extends SwipeBackActivity {

    UserFeedbackFragment userFeedbackFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.feed_fragment_host_activity);

        userFeedbackFragment = new UserFeedbackFragment();
        userFeedbackFragment.setArguments(getIntent().getExtras());

        // replace removes any fragment already in the container, so a re-created activity shows
        // just one; commitAllowingStateLoss commits after state is saved.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(com.iqiyi.card.R.id.fragment_container, userFeedbackFragment)
                .commitAllowingStateLoss();
    }
}
