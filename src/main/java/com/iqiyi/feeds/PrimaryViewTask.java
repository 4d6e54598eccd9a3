package com.iqiyi.feeds;

import android.view.View;

public class PrimaryViewTask extends JoinPointClosure {
    public PrimaryViewTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Invokes the advised body with the captured receiver, view and join point
        Object[] state = this.state;
        // state[0], state[1] and state[2] must be the callback, View and JoinPoint in that order;
        // other types throw ClassCastException.
        ImageBinder.ImageBinderCallback.aroundBody((ImageBinder.ImageBinderCallback) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
