/*
 * Handles taps on the floating popup's close button. Each click builds a join point from a
 * description prepared once at class load, wraps the listener, the view and the join point in a
 * CloseClickClosure, and passes it to the shared aspect's aroundDebouncedClick. handleClick runs
 * only through that closure: it detaches the controller's floating view and reports the close to
 * the controller's popup listener, and the click is reported to the aspect whether or not that
 * work succeeds.
 */
package com.iqiyi.feeds;

import android.view.View;
import android.view.ViewGroup;

class CloseClickListener implements View.OnClickListener {

    final FloatingUIController outer;

    final String rpage;

    CloseClickListener(FloatingUIController f, String rpage) {
        this.outer = f;
        this.rpage = rpage;
    }

    @Override
    public void onClick(final android.view.View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(joinPointInfo,
                this,
                this,
                view);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        // The order here must match the casts in CloseClickClosure.run: listener, view, join
        // point.
        Object[] cls = new Object[]{this, view, joinPoint};
        aspect.aroundDebouncedClick(new CloseClickClosure(cls).linkClosureAndJoinPoint(69648));
    }


    private static JoinPoint.JoinPointInfo joinPointInfo = null;

    static {
        initJoinPoint();
    }

    /**
     * Runs once from the static block, so every onClick reuses the same static description.
     */
    private static void initJoinPoint() {
        JoinPointFactory jpf = new JoinPointFactory("GrowthFloatingUIController.java", CloseClickListener.class);
        joinPointInfo = jpf.makeStaticPart("method-execution", jpf.makeMethodSignature("1", "onClick", "com.iqiyi.feeds.growth.controller.GrowthFloatingUIController$1", "android.view.View", "view", "", "void"),58);
    }

    static final void handleClick(CloseClickListener init$args, View view, JoinPoint joinPoint) {
        try {
            // The listener is told only when the view is still attached to a ViewGroup, so a click
            // after the view is removed changes nothing.
            if (init$args.outer.floatingView.getParent() != null && init$args.outer.floatingView.getParent() instanceof ViewGroup) {
                ((ViewGroup)init$args.outer.floatingView.getParent()).removeView(init$args.outer.floatingView);
                if (init$args.outer.listener != null) {
                    init$args.outer.listener.onPopupAction(view, init$args.rpage);
                }
            }
        } finally {
            // Placed in finally so the click is reported even if removeView or the listener
            // throws.
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }
}
