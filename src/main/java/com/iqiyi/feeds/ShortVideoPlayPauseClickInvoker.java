/*
 * A closure that, when run, casts its state to listener, view and join point, in that order, and
 * calls ShortVideoPlayPauseClickListener.onClick_aroundBody0.
 */
package com.iqiyi.feeds;

import android.view.View;

public class ShortVideoPlayPauseClickInvoker extends JoinPointClosure  {
    public ShortVideoPlayPauseClickInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ShortVideoPlayPauseClickListener.onClick_aroundBody0((ShortVideoPlayPauseClickListener)state[0],(View)state[1], (JoinPoint )state[2]);
        return null;
    }
}
