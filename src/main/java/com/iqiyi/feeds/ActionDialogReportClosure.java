/*
 * Holds the dialog at index 0 and its join point at index 1, and on run passes both to
 * CircleFeedActionDialog.onReportFinished, returning null.
 */
package com.iqiyi.feeds;

public class ActionDialogReportClosure extends AroundClosure {
    public ActionDialogReportClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CircleFeedActionDialog.onReportFinished((CircleFeedActionDialog) state[0], (JoinPoint) state[1]);
        return null;
    }
}
