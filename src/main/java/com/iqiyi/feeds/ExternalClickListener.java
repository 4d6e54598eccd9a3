/*
 * Handles clicks on the external view of a BasePrivacyDialogActivity. It hands a join point and an
 * ExternalClickClosure to ViewClickAspect, which reaches handleClick through the closure.
 * handleClick runs the onExternalClicked hook and then opens the same confirmation dialog as a
 * disagree click.
 */
package com.iqiyi.feeds;

import android.view.View;

class ExternalClickListener implements View.OnClickListener {
    /**
     * Built once by the static initializer before any instance exists, and reused by every
     * onClick.
     */
    private static JoinPoint.StaticPart joinPointInfo = null;
    final BasePrivacyDialogActivity outer;

    ExternalClickListener(BasePrivacyDialogActivity privacyDialogActivity2) {
        this.outer = privacyDialogActivity2;
    }

    // The click is routed through ViewClickAspect, which runs handleClick via the closure.
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint makeJoinPoint = JoinPointFactory.makeJoinPoint(joinPointInfo, this, this, view);
        ViewClickAspect.getInstance().aroundDebouncedClick(new ExternalClickClosure(new Object[]{this, view, makeJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * The hook runs before the dialog opens. The finally block makes collectClickParams run for
     * the join point even if either call throws.
     */
    static final void handleClick(ExternalClickListener outer_ref, View view, JoinPoint pjp) {
        try {
            outer_ref.outer.onExternalClicked();
            outer_ref.outer.showPrivacyDialog();
        } finally {
            ViewClickAspect.getInstance().collectClickParams(pjp);
        }
    }

    private static void initJoinPoint() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("AbsPrivacyDlgActivity.java", ExternalClickListener.class);
        joinPointInfo = joinPointFactory.makeSignature("method-execution", joinPointFactory.makeStaticPart("1", "onClick", "com.iqiyi.privacydialog.AbsPrivacyDlgActivity$4", "android.view.View", "v", "", "void"), 109);
    }

    static {
        initJoinPoint();
    }
}
