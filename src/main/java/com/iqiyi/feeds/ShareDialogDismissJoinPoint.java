package com.iqiyi.feeds;

import com.iqiyi.feeds.ui.share.DetailShareDialogWrapper2;

/**
 * State {dialog, joinPoint} is forwarded to onReportBody. args is ignored.
 */
public class ShareDialogDismissJoinPoint extends JoinPointClosure {
    public ShareDialogDismissJoinPoint(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DetailShareDialogWrapper2.onReportBody((DetailShareDialogWrapper2)state[0],(JoinPoint)state[1]);
        return null;
    }
}
