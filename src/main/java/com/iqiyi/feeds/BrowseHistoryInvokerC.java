package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.fragment.browserHistory.BaseBrowseHistoryFragment;

/**
 * Runs BaseBrowseHistoryFragment.onClickGoSomeWhere (the click body) with the fragment, the clicked view and
 * the join point from state, in that order.
 */
public class BrowseHistoryInvokerC extends JoinPointClosure {
    public BrowseHistoryInvokerC(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((BaseBrowseHistoryFragment) state[0]).onClickGoSomeWhere((View) state[1]);
        return null;
    }
}
