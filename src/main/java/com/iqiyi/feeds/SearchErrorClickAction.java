/*
 * Closure that calls SearchErrorOverlay.handleClick with the overlay, view and join point at
 * positions 0, 1 and 2 of state, ignoring run's own arguments.
 */
package com.iqiyi.feeds;

import android.view.View;

public class SearchErrorClickAction extends AroundClosure {
    public SearchErrorClickAction(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        SearchErrorOverlay.handleClick((SearchErrorOverlay) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
