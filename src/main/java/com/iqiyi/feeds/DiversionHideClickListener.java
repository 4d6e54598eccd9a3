/*
 * Click listener for the end view's close button that routes each click through ViewClickAspect
 * instead of acting directly. The static part is built once when the class loads. onClick wraps
 * the listener, the view and a fresh join point in a DiversionHideClickTask, whose run calls
 * handleHideClick, and hands that task to aroundDebouncedClick.
 */
package com.iqiyi.feeds;

import android.view.View;

class DiversionHideClickListener implements View.OnClickListener{
    private static JoinPoint.StaticPart joinPointStaticPart;

    static {
        initJoinPoints();
    }
    final BaselineDiversionHelper helper;
    DiversionHideClickListener(BaselineDiversionHelper helper) {
        this.helper = helper;
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("BaselineDiversionHelper.java", DiversionHideClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.video.ui.controller.BaselineDiversionHelper$2", "android.view.View", "v", "", "void"), 82);
    }


    @Override
    public void onClick(View v) {
        JoinPoint joinPoint =
                JoinPointFactory.makeJP(
                        joinPointStaticPart,
                        this,
                        this,
                        v);
        ViewClickAspect viewClickAspect = ViewClickAspect.getInstance();
        // The element order listener, view, join point must match the casts in
        // DiversionHideClickTask.run.
        Object[] state = {this, v, joinPoint};
        DiversionHideClickTask task = new DiversionHideClickTask(state);
        viewClickAspect.aroundDebouncedClick(task.linkClosureAndJoinPoint(69648));
    }

    /**
     * Hides the inflated view without clearing hasJumpUrl in the helper; the finally block reports
     * the click to ViewClickAspect even if hiding throws.
     */
    static final void handleHideClick(DiversionHideClickListener listener, View view, JoinPoint joinPoint) {
        try {
            listener.helper.inflatedView.setVisibility(View.GONE);
        } finally {
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }

    }
}
