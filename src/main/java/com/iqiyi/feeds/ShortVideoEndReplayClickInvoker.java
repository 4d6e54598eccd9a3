/*
 * A closure that, when run, casts its state to listener, view and join point, in that order, and
 * calls ShortVideoEndReplayClickListener.onClick_aroundBody0.
 */
package com.iqiyi.feeds;

import android.view.View;

public class ShortVideoEndReplayClickInvoker extends JoinPointClosure  {
    public ShortVideoEndReplayClickInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ShortVideoEndReplayClickListener.onClick_aroundBody0((ShortVideoEndReplayClickListener)state[0],(View)state[1], (JoinPoint )state[2]);
        return null;
    }
}
