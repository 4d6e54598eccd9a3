/*
 * Runs the banner's click handling for the closure it wraps: it reads the state array the closure
 * holds (index 0 listener, 1 clicked view, 2 join point) and passes those to the listener's
 * handleClick, then returns null.
 */
package com.iqiyi.feeds;

import android.view.View;

public class ClickJoinPointRunner extends JoinPointClosure {
    public ClickJoinPointRunner(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] _state = this.state;

        NotificationToastClickListener me = (NotificationToastClickListener) _state[0];
        View view = (View)_state[1];
        JoinPoint _thiz = (JoinPoint) _state[2];

        NotificationToastClickListener.handleClick(me, view, _thiz);
        return null;
    }

}
