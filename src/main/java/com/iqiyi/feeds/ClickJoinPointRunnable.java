/*
 * Closure run by ViewClickAspect around a click; run unpacks the listener, view and join point in
 * CardClickListener.onClick's order and calls performClickAndReport.
 */
package com.iqiyi.feeds;

import android.view.View;

public class ClickJoinPointRunnable extends JoinPointClosure {

    public ClickJoinPointRunnable(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        CardClickListener.performClickAndReport((CardClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
