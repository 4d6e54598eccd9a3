/*
 * Holds a TitleBar, a clicked view and a join point so that run can pass them to
 * TitleBar.dispatchMenuClick, ignoring its own argument array.
 */
package com.iqiyi.feeds;

import android.view.View;

public class MenuItemClickClosure extends JoinPointClosure {
    public MenuItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objs) {
        Object[] state = this.state;
        TitleBar.dispatchMenuClick((TitleBar) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
