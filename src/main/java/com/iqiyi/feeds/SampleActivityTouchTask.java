/*
 * Closure whose run casts state[0] to SampleActivity and calls navPage(); run's own arguments are
 * ignored and null is returned.
 */
package com.iqiyi.feeds;

import com.iqiyi.feeds.ui.activity.SampleActivity;

public class SampleActivityTouchTask extends JoinPointClosure {

    public SampleActivityTouchTask(Object[] closureState) {
        super(closureState);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        ((SampleActivity) state[0]).navPage();
        return null;
    }
}
