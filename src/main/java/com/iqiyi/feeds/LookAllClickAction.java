/*
 * The closure that the click aspect runs to do LookAllClickListener's real work. Its state array
 * must hold the listener, the view and the join point, in that order.
 */
package com.iqiyi.feeds;

import android.view.View;

public class LookAllClickAction extends JoinPointClosure {

    public LookAllClickAction(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object localState[] = this.state;
        LookAllClickListener.handleClick((LookAllClickListener) localState[0],
                (View) localState[1], (JoinPoint) localState[2]);
        return null;
    }
}
