package com.iqiyi.feeds;

import android.view.View;

/**
 * The original body of PathClickListener's woven onClick: state holds the listener, the view and the join point.
 */
public class PathClickInvocation extends JoinPointClosure {
    public PathClickInvocation(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PathClickListener.handleClick((PathClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
