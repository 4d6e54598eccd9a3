/*
 * A closure the click aspect runs to go ahead with an ad close click: it casts its state to
 * listener, view and join point and calls FeedAdCloseClickListener.onClick_aroundBody0.
 */
package com.iqiyi.feeds;

import android.view.View;

public class FeedAdCloseClickInvoker extends JoinPointClosure  {
    public FeedAdCloseClickInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FeedAdCloseClickListener.onClick_aroundBody0((FeedAdCloseClickListener)state[0],(View)state[1], (JoinPoint )state[2]);
        return null;
    }
}
