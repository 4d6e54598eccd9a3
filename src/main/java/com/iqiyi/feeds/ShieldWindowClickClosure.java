/*
 * Holds the shield window, clicked view and join point at indexes 0 to 2 and on run forwards them
 * to CircleFeedShieldWindow.handleClick, returning null.
 */
package com.iqiyi.feeds;

import android.view.View;

public class ShieldWindowClickClosure extends AroundClosure {
    public ShieldWindowClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CircleFeedShieldWindow.handleClick((CircleFeedShieldWindow) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
