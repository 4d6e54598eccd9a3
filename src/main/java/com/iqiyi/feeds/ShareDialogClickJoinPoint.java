/*
 * Closure that replays a click by calling onClick on the DetailShareDialogWrapper.ShareDialog in
 * state[0] with the View in state[1]; args is ignored.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.share.DetailShareDialogWrapper;

public class ShareDialogClickJoinPoint extends JoinPointClosure {
    public ShareDialogClickJoinPoint(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((DetailShareDialogWrapper.ShareDialog)state[0]).onClick((View)state[1]);
        return null;
    }
}
