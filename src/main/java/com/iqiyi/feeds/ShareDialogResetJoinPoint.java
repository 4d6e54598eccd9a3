/*
 * Closure that runs the static favorite-click body of DetailShareDialogWrapper2 for the dialog and
 * join point it was built with.
 */
package com.iqiyi.feeds;

import com.iqiyi.feeds.ui.share.DetailShareDialogWrapper2;

/**
 * State {dialog, joinPoint} is forwarded to onClickFavoriteBody. args is ignored.
 */
public class ShareDialogResetJoinPoint extends JoinPointClosure {
    public ShareDialogResetJoinPoint(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State in any other order fails here with ClassCastException.
        DetailShareDialogWrapper2.onClickFavoriteBody((DetailShareDialogWrapper2)state[0],(JoinPoint)state[1]);
        return null;
    }
}
