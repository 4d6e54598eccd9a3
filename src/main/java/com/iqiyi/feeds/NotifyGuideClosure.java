/*
 * Closure that NotifyGuideActivity.onClick hands to ClickAspect; running it passes the stored
 * activity, view and join point to handleClick.
 */
package com.iqiyi.feeds;

import android.view.View;

public class NotifyGuideClosure extends JoinPointClosure {
    public NotifyGuideClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NotifyGuideActivity.handleClick((NotifyGuideActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
