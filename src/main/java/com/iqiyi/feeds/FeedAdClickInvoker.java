/*
 * A closure the click aspect runs to go ahead with a feed ad click: it casts its state to
 * listener, view and join point and calls FeedAdClickListener.onClick_aroundBody0.
 */
package com.iqiyi.feeds;

import android.view.View;

public class FeedAdClickInvoker extends JoinPointClosure  {
    public FeedAdClickInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FeedAdClickListener.onClick_aroundBody0((FeedAdClickListener)state[0],(View)state[1], (JoinPoint )state[2]);
        return null;
    }
}
