/*
 * When run, passes the stored handler, clicked View and JoinPoint from state, in that order, to
 * ViewClickHandler.handleClick, then returns null.
 */
package com.iqiyi.feeds;

import android.view.View;

public class ViewActionTask extends JoinPointClosure {

    public ViewActionTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] nextState) {

        Object[] state = this.state;

        ViewClickHandler.handleClick((ViewClickHandler) state[0], (View) state[1], (JoinPoint) state[2]);

        return null;
    }
}
