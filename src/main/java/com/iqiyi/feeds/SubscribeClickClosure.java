/*
 * Closure that FilmSubscribeButton.onClick hands to the aspect; run ignores its own argument and
 * forwards the stored button, view and join point, by position, to dispatchClick.
 */
package com.iqiyi.feeds;

import android.view.View;

public class SubscribeClickClosure extends JoinPointClosure {

    public SubscribeClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FilmSubscribeButton.dispatchClick((FilmSubscribeButton) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
