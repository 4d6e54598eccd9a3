/*
 * Closure that the click aspect runs for TimeDistanceDescDialog. It reads its own state array as
 * dialog, view and join point, in that order, and calls handleClick; the array passed to run is
 * ignored.
 */
package com.iqiyi.feeds;

import android.view.View;

public class TimeDistanceDescClickTask extends JoinPointClosure {
    public TimeDistanceDescClickTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] c = this.state;
        TimeDistanceDescDialog.handleClick((TimeDistanceDescDialog) c[0], (View) c[1], (JoinPoint) c[2]);
        return null;
    }
}
