/*
 * A click listener for the ad close button that passes each click to ViewClickAspect's
 * aroundDebouncedClick. The body, run through FeedAdCloseClickInvoker, calls the helper's
 * onRetryClick with the clicked view and then records the click parameters.
 */
package com.iqiyi.feeds;

import android.view.View;

/**
 * 广告close点击
 */

class FeedAdCloseClickListener implements View.OnClickListener {

    FeedAdCloseClickListener(FeedAdUiHelper outer) {
        this.outer = outer;
    }

    static final void onClick_aroundBody0(FeedAdCloseClickListener _this, View view, JoinPoint joinPoint) {
        {

            try {
                _this.outer.onRetryClick(view);
            }

            finally {
                // This sits in a finally block so that click parameters are still collected when
                // onRetryClick throws.
                ViewClickAspect.getInstance().collectClickParams(joinPoint);
            }

        }
    }

    @Override
    public void onClick(final View v) {
        // the click body runs through the aspect, which decides whether to proceed
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(FeedAdCloseClickListener.joinPoint, this, this, v);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object[] state = {this, v, joinPoint};
        FeedAdCloseClickInvoker closure = new FeedAdCloseClickInvoker(state);
        // The state order {listener, view, joinPoint} must match the casts in
        // FeedAdCloseClickInvoker.run.
        aspect.aroundDebouncedClick(closure.linkClosureAndJoinPoint(69648));
    }

    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    /**
     * This runs once at class load and builds the static part that every onClick passes to
     * makeJoinPoint.
     */
    private static void initJoinPoint() {
        JoinPointFactory jp = new JoinPointFactory("VideoPlayerFeedAdUIHelper.java", FeedAdCloseClickListener.class);
        joinPoint = jp.createJoinPointInfo("method-execution", jp.createSignature("1", "onClick", "com.iqiyi.feeds.video.ui.controller.VideoPlayerFeedAdUIHelper$2", "android.view.View", "view", "", "void"), 70);

    }

    final FeedAdUiHelper outer;
}
