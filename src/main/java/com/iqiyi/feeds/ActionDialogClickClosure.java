/*
 * Carries the dialog, clicked view and join point at indexes 0 to 2 and, when run, forwards them
 * to CircleFeedActionDialog.handleClick, returning null.
 */
package com.iqiyi.feeds;

import android.view.View;

public class ActionDialogClickClosure extends AroundClosure {
    public ActionDialogClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CircleFeedActionDialog.handleClick((CircleFeedActionDialog) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
