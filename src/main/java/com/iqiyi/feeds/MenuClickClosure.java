/*
 * Keeps the bar, the tapped view and the join point in state, and run passes them to
 * handleMenuClick, then returns null.
 */
package com.iqiyi.feeds;

import android.view.View;

public class MenuClickClosure extends AroundClosure {
    public MenuClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        BottomDeleteView.handleMenuClick((BottomDeleteView) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
