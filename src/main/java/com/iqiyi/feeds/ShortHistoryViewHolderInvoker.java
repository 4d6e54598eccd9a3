/*
 * Closure whose run calls onClickItemContainer on the ShortHistoryFeedsViewHolder at state[0] with
 * the View at state[1]; any JoinPoint in state is unused, and it returns null.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.fragment.browserHistory.ShortVideoBrowseHistoryFragment;

public class ShortHistoryViewHolderInvoker extends JoinPointClosure {
    public ShortHistoryViewHolderInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((ShortVideoBrowseHistoryFragment.ShortHistoryFeedsViewHolder) state[0]).onClickItemContainer((View) state[1]);
        return null;
    }
}
