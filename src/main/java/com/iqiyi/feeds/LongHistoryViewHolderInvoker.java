package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.fragment.browserHistory.LongVideoBrowseHistoryFragment;

/**
 * Runs LongHistoryFeedsViewHolder.handleItemClick with the holder, the clicked view and the join
 * point taken from state, in that order. Returns null.
 */
public class LongHistoryViewHolderInvoker extends JoinPointClosure {
    public LongHistoryViewHolderInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LongVideoBrowseHistoryFragment.LongHistoryFeedsViewHolder.handleItemClick((LongVideoBrowseHistoryFragment.LongHistoryFeedsViewHolder) state[0],
                (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
