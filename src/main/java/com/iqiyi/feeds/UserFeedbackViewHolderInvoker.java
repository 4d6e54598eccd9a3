package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.fragment.UserFeedbackFragment$FeedbackAdapter$ViewHolder$1;

/**
 * Runs UserFeedbackFragment$FeedbackAdapter$ViewHolder$1.handleClick with the listener, the clicked view and the
 * join point from state, in that order.
 */
public class UserFeedbackViewHolderInvoker extends JoinPointClosure {
    public UserFeedbackViewHolderInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UserFeedbackFragment$FeedbackAdapter$ViewHolder$1.handleClick((UserFeedbackFragment$FeedbackAdapter$ViewHolder$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
