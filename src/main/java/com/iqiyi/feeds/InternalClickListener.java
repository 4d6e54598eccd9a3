/*
 * Handles clicks on the internal view of a BasePrivacyDialogActivity. It hands a join point and an
 * InternalClickClosure to ViewClickAspect, which reaches handleClick through the closure. Unlike
 * the disagree and external listeners, handleClick runs only the onInternalClicked hook and opens
 * no dialog.
 */
package com.iqiyi.feeds;

import android.view.View;

class InternalClickListener implements View.OnClickListener {
    /**
     * Built once by the static initializer before any instance exists, and reused by every
     * onClick.
     */
    private static JoinPoint.StaticPart joinPointInfo = null;
    final BasePrivacyDialogActivity outer;

    InternalClickListener(BasePrivacyDialogActivity privacyDialogActivity2) {
        this.outer = privacyDialogActivity2;
    }

    // The click is routed through ViewClickAspect, which runs handleClick via the closure.
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint makeJoinPoint = JoinPointFactory.makeJoinPoint(joinPointInfo, this, this, view);
        ViewClickAspect.getInstance().aroundDebouncedClick(new InternalClickClosure(new Object[]{this, view, makeJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * The finally block makes collectClickParams run for the join point even if the hook throws.
     */
    static final void handleClick(InternalClickListener outer_ref, View view, JoinPoint pjp) {
        try {
            outer_ref.outer.onInternalClicked();
        } finally {
            ViewClickAspect.getInstance().collectClickParams(pjp);
        }
    }

    private static void initJoinPoint() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("AbsPrivacyDlgActivity.java", InternalClickListener.class);
        joinPointInfo = joinPointFactory.makeSignature("method-execution", joinPointFactory.makeStaticPart("1", "onClick", "com.iqiyi.privacydialog.AbsPrivacyDlgActivity$3", "android.view.View", "v", "", "void"), 104);
    }

    static {
        initJoinPoint();
    }
}
