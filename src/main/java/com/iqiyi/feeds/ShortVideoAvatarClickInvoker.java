/*
 * A closure that, when run, casts its state to listener, view and join point, in that order, and
 * calls ShortVideoAvatarClickListener.onClick_aroundBody0.
 */
package com.iqiyi.feeds;

import android.view.View;

public class ShortVideoAvatarClickInvoker extends JoinPointClosure  {
    public ShortVideoAvatarClickInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ShortVideoAvatarClickListener.onClick_aroundBody0((ShortVideoAvatarClickListener)state[0],(View)state[1], (JoinPoint )state[2]);
        return null;
    }
}
