/*
 * The closure that runs MoreClickListener.handleClick, with state holding the listener, the view
 * and the join point, in that order.
 */
package com.iqiyi.feeds;

import android.view.View;

public class MoreClickAction extends JoinPointClosure {

    public MoreClickAction(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object localState[] = this.state;
        MoreClickListener.handleClick((MoreClickListener) localState[0],
                (View) localState[1], (JoinPoint) localState[2]);
        return null;
    }
}
