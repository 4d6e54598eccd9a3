/*
 * Closure whose run passes the listener at state[0], the clicked View at state[1] and the
 * JoinPoint at state[2] to ReportDialogHolderClickListener.handleClick; it returns null.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.fragment.ReportDialogHolderClickListener;

public class ReportDialogHolderInvoker extends JoinPointClosure {
    public ReportDialogHolderInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ReportDialogHolderClickListener.handleClick((ReportDialogHolderClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
