/*
 * Closure that ClickAspect runs around an overlay click; it unpacks the {overlay, view, join
 * point} array built in DefaultErrorOverlay.onClick and calls handleClick.
 */
package com.iqiyi.feeds;

import android.view.View;

public class DefaultErrorOverlayClickAction extends JoinPointClosure {
    public DefaultErrorOverlayClickAction(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        final Object[] state = this.state;
        DefaultErrorOverlay.handleClick((DefaultErrorOverlay) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
