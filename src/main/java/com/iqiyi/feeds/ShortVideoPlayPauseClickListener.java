/*
 * Click listener for the control bar's play/pause icon. The click goes to the shared click aspect
 * as a join point whose static part is built once, at class load. handlePlayPause calls the
 * helper's togglePlayPause and ignores which view was clicked.
 */
package com.iqiyi.feeds;

import android.view.View;

class ShortVideoPlayPauseClickListener implements View.OnClickListener {
    final VideoPlayerShortUiHelper helper;

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(sJoinPoint, this, this, view);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object[] args = {this, view, joinPoint};
        aspect.aroundClick(new PlayPauseClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    ShortVideoPlayPauseClickListener(VideoPlayerShortUiHelper helper) {
        this.helper = helper;
    }

    static final void handlePlayPause(ShortVideoPlayPauseClickListener target, View view, JoinPoint joinPoint) {
        try {
            // The click is recorded in finally, so it happens even when togglePlayPause throws,
            // and that exception is passed on.
            target.helper.togglePlayPause();
        } finally {
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }
    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("VideoPlayerShortUiHelper.java", ShortVideoPlayPauseClickListener.class);
        sJoinPoint = factory.makeJoinPointStaticPart("method-execution", factory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.video.ui.controller.VideoPlayerShortUiHelper$1", "android.view.View", "view", "", "void"), 170);
    }

    private static JoinPoint.StaticPart sJoinPoint;
    static {
        initJoinPoints();
    }
}
