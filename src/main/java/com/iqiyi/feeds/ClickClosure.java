/*
 * Carries a holder, its clicked view and the join point, and when run passes all three to
 * WowReplyHolder.onClickBody, returning null.
 */
package com.iqiyi.feeds;

import android.view.View;

public class ClickClosure extends JoinPointClosure {
    public ClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        WowReplyHolder.onClickBody((WowReplyHolder) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
