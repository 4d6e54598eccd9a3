/*
 * Closure whose run passes the ReportDialogFragment at state[0] and the JoinPoint at state[1] to
 * hideAndDismiss, ignoring run arguments and returning null.
 */
package com.iqiyi.feeds;

import com.iqiyi.feeds.ui.fragment.ReportDialogFragment;

public class ReportDialogFragmentInvoker extends JoinPointClosure {
    public ReportDialogFragmentInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ReportDialogFragment.hideAndDismiss((ReportDialogFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
