/*
 * Handles taps on the footer tip's close button by sending them through
 * ViewClickAspect.aroundClickWithCollect, wrapped in a VideoPlayerBaseUiTask that carries this
 * listener, the view and a new join point for each click. The static block builds clickJoinPoint
 * once, at class load, and every instance reuses it. handleCloseClick takes the same three values
 * and is the click body: it hides the footer through the outer helper and then reports the click.
 */
package com.iqiyi.feeds.video.ui.controller;

import android.view.View;

import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.VideoPlayerBaseUiTask;
import com.iqiyi.feeds.ViewClickAspect;

/**
 * Click listener for the close button of the footer tip.
 */
public class FooterMessageCloseClickListener implements View.OnClickListener {
    /**
     * Shared by every instance and null until the static block runs initJoinPoints, which class
     * loading finishes before any constructor or onClick can run.
     */
    private static JoinPoint.JoinPointStaticPart clickJoinPoint = null;
    /**
     * The helper whose footer this button hides. It is set once in the constructor.
     */
    final VideoPlayerBaseUiHelper outer;

    static {
        initJoinPoints();
    }

    FooterMessageCloseClickListener(final VideoPlayerBaseUiHelper videoPlayerBaseUiHelper) {
        this.outer = videoPlayerBaseUiHelper;
    }

    private static void initJoinPoints() {
        final JoinPointFactory factory = new JoinPointFactory("VideoPlayerBaseUiHelper.java", FooterMessageCloseClickListener.class);
        FooterMessageCloseClickListener.clickJoinPoint = factory.makeStaticPart("method-execution",
                factory.makeMethodSignature("1", "onClick",
                        "com.iqiyi.feeds.video.ui.controller.VideoPlayerBaseUiHelper$4",
                        "android.view.View", "view", "",
                        "void"), 892);
    }

    /**
     * The finally clause makes sure click parameters are collected even if hiding the footer
     * throws.
     */
    public static final void handleCloseClick(final FooterMessageCloseClickListener listener, final View view, final JoinPoint joinPoint) {
        try {
            listener.outer.hideFooterMessage();
        } finally {
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }

    /**
     * The click runs through ViewClickAspect.aroundClickWithCollect with this listener, the view
     * and the join point.
     */
    @Override
    public void onClick(final View view) {
        // Each click gets a fresh join point that pairs the shared static part with this listener,
        // as both this and target, and the clicked view as its only argument.
        final JoinPoint joinPoint = JoinPointFactory
                .makeJoinPoint(FooterMessageCloseClickListener.clickJoinPoint, this,
                        this, view);
        final ViewClickAspect instance = ViewClickAspect.getInstance();
        final Object[] array = {this, view, joinPoint, };
        // The array holds the listener, then the view, then the join point, which is the same
        // order as handleCloseClick's parameters.
        instance.aroundClickWithCollect(new VideoPlayerBaseUiTask(array)
                .linkClosureAndJoinPoint(69648));
    }
}
