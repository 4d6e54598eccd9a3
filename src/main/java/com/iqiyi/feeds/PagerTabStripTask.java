package com.iqiyi.feeds;

import android.view.View;

public class PagerTabStripTask extends JoinPointClosure {
    public PagerTabStripTask(Object[] state) {
        super(state);
    }

    // Runs the tab strip click body with the captured listener, view and join point.
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state array order is fixed: listener at 0, view at 1, join point at 2. Any other
        // order throws ClassCastException.
        ((View.OnClickListener) state[0]).onClick((View) state[1]);
        return null;
    }
}
