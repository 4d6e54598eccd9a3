package com.iqiyi.feeds;

import android.view.View;

public class AnonymousViewActionTask extends JoinPointClosure {

    public AnonymousViewActionTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] nextState) {

        Object[] state = this.state;

        // state must hold the handler, the clicked View and the JoinPoint, in that order, or these
        // casts fail.
        // The listener's own onClick is the click body.
        ((View.OnClickListener) state[0]).onClick((View) state[1]);

        return null;
    }
}
