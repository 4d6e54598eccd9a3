/*
 * Handles clicks on the neutral button when the builder has a neutral callback. Each click is
 * routed through ViewClickAspect, and invokeOnClick calls the callback with BUTTON_NEUTRAL, then
 * dismisses the dialog when autoDismiss is set.
 */
package com.iqiyi.feeds;

import android.content.DialogInterface;
import android.view.View;

class NeutralClickListener implements View.OnClickListener {
    final CustomDialog.Builder builder;
    final CustomDialog dialog;

    NeutralClickListener(CustomDialog.Builder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    /**
     * The static initializer builds this value once per class, and every click shares it; onClick
     * makes a fresh JoinPoint from it each time.
     */
    private static JoinPoint.StaticPart joinPointFactory = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CustomDialog.java", NeutralClickListener.class);
        JoinPoint.StaticPart temp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "org.velreren.basecore.widget.CustomDialog$Builder$1", "android.view.View", "v", "", "void"), 533);
        joinPointFactory = temp;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(joinPointFactory, this, this, v);
        ViewClickAspect.getInstance().aroundDebouncedClick(new NeutralClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * The callback and autoDismiss are both read from the builder at click time.
     * collectClickParams runs in finally, so it runs even if the callback throws.
     */
    static final void invokeOnClick(NeutralClickListener neutralClickListener, View v, JoinPoint joinPoint) {
        try {
            // The dialog is dismissed only after the callback returns.
            neutralClickListener.builder.neutralListener.onClick(neutralClickListener.dialog, DialogInterface.BUTTON_NEUTRAL);
            if (neutralClickListener.builder.autoDismiss) {
                neutralClickListener.dialog.dismiss();
            }
        } finally {
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }

}
