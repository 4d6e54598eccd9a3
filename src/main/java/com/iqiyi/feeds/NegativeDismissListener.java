/*
 * Handles clicks on the negative button when no negative callback was given. Clicks are routed
 * through ViewClickAspect, and invokeOnClick only dismisses the dialog, and only when the
 * builder's autoDismiss is set.
 */
package com.iqiyi.feeds;

import android.view.View;

class NegativeDismissListener implements View.OnClickListener {
    final CustomDialog.Builder builder;
    final CustomDialog dialog;

    NegativeDismissListener(CustomDialog.Builder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    private static JoinPoint.StaticPart joinPointFactory = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CustomDialog.java", NegativeDismissListener.class);
        JoinPoint.StaticPart temp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "org.velreren.basecore.widget.CustomDialog$Builder$6", "android.view.View", "v", "", "void"), 606);
        joinPointFactory = temp;
    }

    @Override
    public void onClick(View v) {
        // Each click builds a new JoinPoint from the static part set up once in the class
        // initializer; the closure carries it together with this and v.
        JoinPoint joinPoint = Factory.makeJP(joinPointFactory, this, this, v);
        ViewClickAspect.getInstance().aroundDebouncedClick(new NegativeDismissClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * With autoDismiss false, a click changes nothing. collectClickParams runs in finally either
     * way.
     */
    static final void invokeOnClick(NegativeDismissListener negativeDismissListener, View v, JoinPoint joinPoint) {
        try {
            if (negativeDismissListener.builder.autoDismiss) {
                negativeDismissListener.dialog.dismiss();
            }
        } finally {
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }

}
