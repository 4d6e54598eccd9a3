package com.iqiyi.feeds;

import android.view.View;

/**
 * Replays the fifth ad-view click body from its stored listener, view and join point.
 */
public class AdViewClickInvoker5 extends JoinPointClosure  {
    public AdViewClickInvoker5(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The listener's own onClick is the click body.
        ((View.OnClickListener) state[0]).onClick((View) state[1]);
        return null;
    }
}
