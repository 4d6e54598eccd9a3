/*
 * Closure passed to ClickAspect.aroundClick. run expects state to hold the listener, the view and
 * the join point in that order, and performs the click's refresh.
 */
package com.iqiyi.feeds;

import android.view.View;


public class FollowClickClosure extends AroundClosure {
    public FollowClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FollowRefreshListener.invokeCallFresh((FollowRefreshListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
