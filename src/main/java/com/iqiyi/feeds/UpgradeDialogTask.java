/*
 * Closure that forwards a stored click to UpgradeDialog.onClickAspect, unpacking the dialog, the
 * clicked view and the join point from its state array.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.upgrade.UpgradeDialog;

public class UpgradeDialogTask extends JoinPointClosure {

    public UpgradeDialogTask(Object[] JoinPointClosureState) {
        super(JoinPointClosureState);
    }

    @Override public Object run(Object[] state) {
        // Reads the state given at construction, not the argument passed to run.
        Object[] JoinPointClosureState = this.state;
        UpgradeDialog.onClickAspect((UpgradeDialog) JoinPointClosureState[0], (View) JoinPointClosureState[1], (JoinPoint) JoinPointClosureState[2]);
        return null;
    }
}
