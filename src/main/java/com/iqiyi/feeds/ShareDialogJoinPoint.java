package com.iqiyi.feeds;

import com.iqiyi.feeds.ui.share.DetailShareDialogWrapper;

/**
 * State is {dialog, string, string, boxed value, joinPoint}. Index 3 is unboxed before
 * handleShareClickNeedLogin is called: unwoven, its body is the share after login. The join point
 * is only linked to this body (linkClosureAndJoinPoint).
 */
public class ShareDialogJoinPoint extends JoinPointClosure {
    public ShareDialogJoinPoint(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((DetailShareDialogWrapper)state[0]).handleShareClickNeedLogin((String)state[1],(String)state[2],ArgUnboxer.unbox(state[3]));
        return null;
    }
}
