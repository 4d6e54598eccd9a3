/*
 * Handles clicks on the disagree view of a BasePrivacyDialogActivity. It hands a join point and a
 * DisagreeClickClosure to ViewClickAspect, which reaches handleClick through the closure.
 * handleClick runs the onDisagreeClicked hook and then opens the confirmation dialog instead of
 * closing the notice.
 */
package com.iqiyi.feeds;

import android.view.View;

class DisagreeClickListener implements View.OnClickListener {
    /**
     * Built once by the static initializer before any instance exists, and reused by every
     * onClick.
     */
    private static JoinPoint.StaticPart joinPointInfo = null;
    final BasePrivacyDialogActivity outer;

    DisagreeClickListener(BasePrivacyDialogActivity privacyDialogActivity2) {
        this.outer = privacyDialogActivity2;
    }

    // The click is routed through ViewClickAspect, which runs handleClick via the closure.
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint makeJoinPoint = JoinPointFactory.makeJoinPoint(joinPointInfo, this, this, view);
        ViewClickAspect.getInstance().aroundDebouncedClick(new DisagreeClickClosure(new Object[]{this, view, makeJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * The hook runs before the dialog opens. The finally block makes collectClickParams run for
     * the join point even if either call throws.
     */
    static final void handleClick(DisagreeClickListener outer_ref, View view, JoinPoint pjp) {
        try {
            outer_ref.outer.onDisagreeClicked();
            outer_ref.outer.showPrivacyDialog();
        } finally {
            ViewClickAspect.getInstance().collectClickParams(pjp);
        }
    }

    private static void initJoinPoint() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("AbsPrivacyDlgActivity.java", DisagreeClickListener.class);
        joinPointInfo = joinPointFactory.makeSignature("method-execution", joinPointFactory.makeStaticPart("1", "onClick", "com.iqiyi.privacydialog.AbsPrivacyDlgActivity$1", "android.view.View", "view", "", "void"), 91);
    }

    static {
        initJoinPoint();
    }
}
