/*
 * Closure whose run passes the ViewBinder, View and JoinPoint held in state slots 0–2 to
 * ViewBinder._aroundBody0, ignoring args and returning null.
 */
package com.iqiyi.feeds;

import android.view.View;

public class ViewBindAction extends JoinPointClosure {
    public ViewBindAction(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        ViewBinder._aroundBody0(((ViewBinder) this.state[0]), ((View) this.state[1]), ((JoinPoint) this.state[2]));
        return null;
    }
}
