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
        ViewClickHandler$1.handleSendClick((ViewClickHandler$1) state[0], (View) state[1], (JoinPoint) state[2]);

        return null;
    }
}
