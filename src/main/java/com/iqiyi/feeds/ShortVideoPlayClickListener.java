/*
 * Click listener for the end card's play button. The click passes through the shared click aspect
 * as a join point from a class-wide static part. handlePlayClick forwards the view to the helper's
 * onPlayClick, which calls the control listener's onStart when one is set.
 */
package com.iqiyi.feeds;

import android.view.View;

class ShortVideoPlayClickListener implements View.OnClickListener {
    final VideoPlayerShortUiHelper helper;

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(sJoinPoint, this, this, view);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object[] args = {this, view, joinPoint};
        aspect.aroundClick(new PlayClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    ShortVideoPlayClickListener(VideoPlayerShortUiHelper helper) {
        this.helper = helper;
    }

    static final void handlePlayClick(ShortVideoPlayClickListener target, View view, JoinPoint joinPoint) {
        try {
            // collectClickParams runs in finally, so the click is counted even when onPlayClick
            // throws; the throw still escapes.
            target.helper.onPlayClick(view);
        } finally {
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }
    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("VideoPlayerShortUiHelper.java", ShortVideoPlayClickListener.class);
        sJoinPoint = factory.makeJoinPointStaticPart("method-execution", factory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.video.ui.controller.VideoPlayerShortUiHelper$4", "android.view.View", "view", "", "void"), 236);
    }

    private static JoinPoint.StaticPart sJoinPoint;
    static {
        initJoinPoints();
    }
}
