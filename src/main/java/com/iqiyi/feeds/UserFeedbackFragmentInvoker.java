package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.fragment.UserFeedbackFragment;

/**
 * Runs UserFeedbackFragment.submit with the fragment, the clicked view and the join point
 * from state, in that order.
 */
public class UserFeedbackFragmentInvoker extends JoinPointClosure {
    public UserFeedbackFragmentInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UserFeedbackFragment.submit((UserFeedbackFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
