package com.iqiyi.feeds;

import android.view.View;

/**
 * Replays the eighth ad-view click body from its stored listener, view and join point.
 */
public class AdViewClickInvoker8 extends JoinPointClosure  {
    public AdViewClickInvoker8(Object[] state) {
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
