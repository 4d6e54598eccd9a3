/*
 * Click listener for the end card's replay button. The click goes through the shared click aspect
 * with a join point made from a static part built at class load, and handleRetryClick passes the
 * view to the helper's onRetryClick, the same replay path the other replay buttons use.
 */
package com.iqiyi.feeds;

import android.view.View;

class ShortVideoEndReplayClickListener implements View.OnClickListener {
    final VideoPlayerShortUiHelper helper;

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(sJoinPoint, this, this, view);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object[] args = {this, view, joinPoint};
        aspect.aroundClick(new EndViewReplayClosure(args).linkClosureAndJoinPoint(69648));
    }

    ShortVideoEndReplayClickListener(VideoPlayerShortUiHelper helper) {
        this.helper = helper;
    }

    static final void handleRetryClick(ShortVideoEndReplayClickListener target, View view, JoinPoint joinPoint) {
        try {
            // The finally block records the click whether or not the retry throws, and any
            // exception still reaches the caller.
            target.helper.onRetryClick(view);
        } finally {
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }
    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("VideoPlayerShortUiHelper.java", ShortVideoEndReplayClickListener.class);
        sJoinPoint = factory.makeJoinPointStaticPart("method-execution", factory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.video.ui.controller.VideoPlayerShortUiHelper$3", "android.view.View", "view", "", "void"), 230);
    }

    private static JoinPoint.StaticPart sJoinPoint;
    static {
        initJoinPoints();
    }
}
