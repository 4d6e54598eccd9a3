/*
 * Handles clicks on the negative button when the builder has a negative callback. Each click is
 * routed through ViewClickAspect, and invokeOnClick calls the callback with BUTTON_NEGATIVE, then
 * dismisses the dialog when autoDismiss is set.
 */
package com.iqiyi.feeds;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {
    final CustomDialog.Builder builder;
    final CustomDialog dialog;

    NegativeClickListener(CustomDialog.Builder builder, CustomDialog dialog) {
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
        Factory factory = new Factory("CustomDialog.java", NegativeClickListener.class);
        JoinPoint.StaticPart temp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "org.velreren.basecore.widget.CustomDialog$Builder$5", "android.view.View", "v", "", "void"), 594);
        joinPointFactory = temp;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(joinPointFactory, this, this, v);
        ViewClickAspect.getInstance().aroundDebouncedClick(new NegativeClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * The callback and autoDismiss are both read from the builder at click time.
     * collectClickParams runs in finally, so it runs even if the callback throws.
     */
    static final void invokeOnClick(NegativeClickListener negativeClickListener, View v, JoinPoint joinPoint) {
        try {
            // The dialog is dismissed only after the callback returns.
            negativeClickListener.builder.negativeListener.onClick(negativeClickListener.dialog, DialogInterface.BUTTON_NEGATIVE);
            if (negativeClickListener.builder.autoDismiss) {
                negativeClickListener.dialog.dismiss();
            }
        } finally {
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }

}
