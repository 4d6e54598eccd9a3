package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.fragment.browserHistory.LongVideoBrowseHistoryFragment;

/**
 * Runs LongHistoryFeedsViewHolder.onClickItemContainer (the click body) with the holder, the clicked view and the join
 * point taken from state, in that order. Returns null.
 */
public class LongHistoryViewHolderInvoker extends JoinPointClosure {
    public LongHistoryViewHolderInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((LongVideoBrowseHistoryFragment.LongHistoryFeedsViewHolder) state[0]).onClickItemContainer((View) state[1]);
        return null;
    }
}
