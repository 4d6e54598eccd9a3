/*
 * Handles clicks on the agree view of a BasePrivacyDialogActivity. onClick builds a join point and
 * passes it, with a KnowClickClosure, to ViewClickAspect. The closure then calls back into
 * handleClick, which runs the dismiss hook and the shared agree path on the owning activity.
 */
package com.iqiyi.feeds;

import android.view.View;

class AgreeClickListener implements View.OnClickListener {
    /**
     * Built once by the static initializer before any instance exists, and passed to
     * JoinPointFactory.makeJoinPoint on every click.
     */
    private static JoinPoint.StaticPart joinPointInfo = null;
    final BasePrivacyDialogActivity outer;

    AgreeClickListener(BasePrivacyDialogActivity privacyDialogActivity2) {
        this.outer = privacyDialogActivity2;
    }

    // The click is routed through ViewClickAspect, which runs handleClick via the closure.
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint makeJoinPoint = JoinPointFactory.makeJoinPoint(joinPointInfo, this, this, view);
        ViewClickAspect.getInstance().aroundDebouncedClick(new KnowClickClosure(new Object[]{this, view, makeJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Runs onDialogDismissed first and then onAgree, which stores the flag and finishes the
     * activity. The finally block makes collectClickParams run for the join point even if either
     * call throws.
     */
    static final void handleClick(AgreeClickListener outer_ref, View view, JoinPoint pjp) {
        try {
            outer_ref.outer.onDialogDismissed();
            outer_ref.outer.onAgree();
        } finally {
            ViewClickAspect.getInstance().collectClickParams(pjp);
        }
    }

    private static void initJoinPoint() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("AbsPrivacyDlgActivity.java", AgreeClickListener.class);
        joinPointInfo = joinPointFactory.makeSignature("method-execution", joinPointFactory.makeStaticPart("1", "onClick", "com.iqiyi.privacydialog.AbsPrivacyDlgActivity$2", "android.view.View", "view", "", "void"), 98);
    }

    static {
        initJoinPoint();
    }
}
