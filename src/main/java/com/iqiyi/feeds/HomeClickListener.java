/*
 * Handles a click on the TitleBar logo by building a join point from a static part prepared once
 * per class, then handing a closure over this listener, the view and that join point to
 * ClickAspect.aroundClick. When the closure runs, dispatchHomeClick asks the TitleBar to finish
 * its host, which only happens when the context is an Activity.
 */
package com.iqiyi.feeds;

import android.view.View;

class HomeClickListener implements View.OnClickListener {

    /**
     * Static join point of {@link #onClick(View)}, used by {@link ClickAspect}
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        // onClick reads onClickStaticPart, so it must be built here before any click can arrive.
        initStaticParts();
    }

    final TitleBar titleBar;

    HomeClickListener(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    private static void initStaticParts() {
        JoinPointFactory factory = new JoinPointFactory("Titlebar.java", HomeClickListener.class);
        onClickStaticPart = factory.makeStaticPart("method-execution",
                factory.makeMethodSignature("1", "onClick", "org.velreren.basecore.widget.Titlebar$1", "android.view.View", "v", "", "void"),
                206);
    }

    static final void dispatchHomeClick(HomeClickListener listener, View view, JoinPoint joinPoint) {
        try {
            listener.titleBar.finishHost();
        } finally {
            // The finally block makes afterClick receive the join point even when finishHost
            // throws.
            ClickAspect.aspectOf().afterClick(joinPoint);
        }
    }

    @Override
    public void onClick(View v) {
        // the click is handed to ClickAspect, which runs dispatchHomeClick through the closure
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onClickStaticPart, this, this, v);
        ClickAspect.aspectOf().aroundClick(
                new HomeClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}
