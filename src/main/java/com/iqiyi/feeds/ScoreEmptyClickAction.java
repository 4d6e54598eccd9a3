/*
 * Closure that ClickAspect runs around a score empty-page click; it unpacks {renderer, view, join
 * point} and calls ScoreEmptyRenderer.handleClick.
 */
package com.iqiyi.feeds;

import android.view.View;

public class ScoreEmptyClickAction extends JoinPointClosure {
    public ScoreEmptyClickAction(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        final Object[] state = this.state;
        ScoreEmptyRenderer.handleClick((ScoreEmptyRenderer) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
