package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.share.DetailShareDialogWrapper2;

/**
 * State {dialog, view, joinPoint} is forwarded to onClickBody. args is ignored.
 */
public class ShareDialogViewJoinPoint extends JoinPointClosure {
    public ShareDialogViewJoinPoint(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DetailShareDialogWrapper2.onClickBody((DetailShareDialogWrapper2)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
