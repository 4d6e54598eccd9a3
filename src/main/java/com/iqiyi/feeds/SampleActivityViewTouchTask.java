package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.activity.SampleActivity;

public class SampleActivityViewTouchTask extends JoinPointClosure {

    public SampleActivityViewTouchTask(Object[] closureState) {
        super(closureState);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        // Captured state order is activity, view, join point. The run arguments are unused.
        SampleActivity.sendPingback((SampleActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
