/*
 * A closure that, when run, casts its state to listener, view and join point, in that order, and
 * calls ShortVideoMoreClickListener.onClick_aroundBody0.
 */
package com.iqiyi.feeds;

import android.view.View;

public class ShortVideoMoreClickInvoker extends JoinPointClosure  {
    public ShortVideoMoreClickInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ShortVideoMoreClickListener.onClick_aroundBody0((ShortVideoMoreClickListener)state[0],(View)state[1], (JoinPoint )state[2]);
        return null;
    }
}
