package com.iqiyi.feeds;

import android.view.View;

public class SecondaryViewTask extends JoinPointClosure {
    public SecondaryViewTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Invokes the advised body with the captured receiver, view and join point
        Object[] state = this.state;
        // Only the state given at construction is used; args is ignored, and run always returns
        // null.
        ImageBinder.aroundBody((ImageBinder) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
