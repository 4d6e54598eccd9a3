/*
 * Wraps a captured argument array as a closure. Its run ignores its own argument and calls
 * CommonDialog.handleClick with stored elements 0, 1 and 2, cast to the dialog, the clicked view
 * and the join point.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.utils.Update.CommonDialog;

public class CommonDialogTask extends JoinPointClosure {
    public CommonDialogTask(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        CommonDialog.handleClick((CommonDialog) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
