package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.fragment.browserHistory.BaseBrowseHistoryFragment;

/**
 * Runs BaseBrowseHistoryFragment.onClickDeleteBatch (the click body) with the fragment, the clicked view and the
 * join point from state, in that order.
 */
public class BrowseHistoryInvokerA extends JoinPointClosure {
    public BrowseHistoryInvokerA(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((BaseBrowseHistoryFragment) state[0]).onClickDeleteBatch((View) state[1]);
        return null;
    }
}
