/*
 * A click listener for the feed ad detail view that routes each click through ViewClickAspect's
 * aroundDebouncedClick. The click body, reached through FeedAdClickInvoker, notifies the helper's
 * AdClickListener when one is set and then records the click parameters.
 */
package com.iqiyi.feeds;

import android.view.View;

/**
 * 广告点击
 */

class FeedAdClickListener  implements View.OnClickListener {

    FeedAdClickListener(FeedAdUiHelper outer) {
        this.outer = outer;
    }

    static final void onClick_aroundBody0(FeedAdClickListener _this, View v, JoinPoint joinPoint) {
        {

            try {
                if (FeedAdUiHelper.getAdClickListener(_this.outer) != null) {
                    FeedAdUiHelper.getAdClickListener(_this.outer).onAdClicked();
                }
            }

            finally {
                // This sits in a finally block so that click parameters are collected even if the
                // ad callback throws.
                ViewClickAspect.getInstance().collectClickParams(joinPoint);
            }

        }
    }

    @Override
    public void onClick(final View v) {
        // the click body runs through the aspect, which decides whether to proceed
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(FeedAdClickListener.joinPoint, this, this, v);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object[] state = {this, v, joinPoint};
        FeedAdClickInvoker closure = new FeedAdClickInvoker(state);
        // The state order {listener, view, joinPoint} must match the casts in
        // FeedAdClickInvoker.run, or that cast fails.
        aspect.aroundDebouncedClick(closure.linkClosureAndJoinPoint(69648));
    }

    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    /**
     * This runs once at class load and builds the method-execution static part that every onClick
     * passes to makeJoinPoint.
     */
    private static void initJoinPoint() {
        JoinPointFactory jp = new JoinPointFactory("VideoPlayerFeedAdUIHelper.java", FeedAdClickListener.class);
        joinPoint = jp.createJoinPointInfo("method-execution", jp.createSignature("1", "onClick", "com.iqiyi.feeds.video.ui.controller.VideoPlayerFeedAdUIHelper$1", "android.view.View", "v", "", "void"), 63);

    }

    final FeedAdUiHelper outer;
}
