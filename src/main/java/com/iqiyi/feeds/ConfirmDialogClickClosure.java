/*
 * Closure that carries the dialog, clicked view and join point into the aspect and, when run,
 * replays the click by calling ConfirmDialog.handleClick.
 */
package com.iqiyi.feeds;

import android.view.View;

public class ConfirmDialogClickClosure extends JoinPointClosure {

    public ConfirmDialogClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] context) {
        Object[] state = this.state;
        // The context argument is ignored; everything comes from the state array given at
        // construction.
        ConfirmDialog.handleClick((ConfirmDialog) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
