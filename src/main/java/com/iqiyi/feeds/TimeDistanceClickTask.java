/*
 * Closure that the click aspect runs for TimeDistanceDialog. It reads its own state array as
 * dialog, view and join point, in that order, and calls handleClick; the array passed to run is
 * ignored.
 */
package com.iqiyi.feeds;

import android.view.View;

public class TimeDistanceClickTask extends JoinPointClosure {
    public TimeDistanceClickTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] c = this.state;
        TimeDistanceDialog.handleClick((TimeDistanceDialog) c[0], (View) c[1], (JoinPoint) c[2]);
        return null;
    }
}
