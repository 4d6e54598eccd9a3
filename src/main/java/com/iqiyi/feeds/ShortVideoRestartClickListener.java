/*
 * Click listener for the restart area of the auto-next suggestion layer. Clicks go through the
 * shared click aspect as a join point from a static part built at class load. handleRestart stops
 * the countdown and starts the next item at once.
 */
package com.iqiyi.feeds;

import android.view.View;

class ShortVideoRestartClickListener implements View.OnClickListener {
    final VideoPlayerShortUiHelper helper;

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(sJoinPoint, this, this, view);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object[] args = {this, view, joinPoint};
        aspect.aroundClick(new RestartClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    ShortVideoRestartClickListener(VideoPlayerShortUiHelper helper) {
        this.helper = helper;
    }

    static final void handleRestart(ShortVideoRestartClickListener target, View view, JoinPoint joinPoint) {
        try {
            // The countdown is cleared first, so no queued tick can also start the next item;
            // playNext gets 0 here, while an expired countdown passes 1.
            target.helper.resetProgress();
            target.helper.playNext(0);
        } finally {
            // Recording happens in finally, even if either helper call throws.
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }
    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("VideoPlayerShortUiHelper.java", ShortVideoRestartClickListener.class);
        sJoinPoint = factory.makeJoinPointStaticPart("method-execution", factory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.video.ui.controller.VideoPlayerShortUiHelper$12", "android.view.View", "view", "", "void"), 332);
    }

    private static JoinPoint.StaticPart sJoinPoint;
    static {
        initJoinPoints();
    }
}
