package com.iqiyi.feeds;

import android.view.View;

import org.teldetix.android.widgets.PagerSlidingTabStrip$2;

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
        PagerSlidingTabStrip$2.onClickBody((PagerSlidingTabStrip$2) state[0], (View) state[1], (JoinPointInfo) state[2]);
        return null;
    }
}
