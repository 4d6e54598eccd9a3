/*
 * Click listener for the end card's like button. A click becomes a join point from a static part
 * built at class load and goes to the shared click aspect. handleLikeClick forwards the view to
 * the helper's onLikeClick, which calls the control listener's onPause.
 */
package com.iqiyi.feeds;

import android.view.View;

class ShortVideoLikeClickListener implements View.OnClickListener {
    final VideoPlayerShortUiHelper helper;

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(sJoinPoint, this, this, view);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object[] args = {this, view, joinPoint};
        aspect.aroundClick(new LikeClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    ShortVideoLikeClickListener(VideoPlayerShortUiHelper helper) {
        this.helper = helper;
    }

    static final void handleLikeClick(ShortVideoLikeClickListener target, View view, JoinPoint joinPoint) {
        try {
            // Recording sits in finally, so it also happens when onLikeClick throws, and the
            // exception is not swallowed.
            target.helper.onLikeClick(view);
        } finally {
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }
    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("VideoPlayerShortUiHelper.java", ShortVideoLikeClickListener.class);
        sJoinPoint = factory.makeJoinPointStaticPart("method-execution", factory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.video.ui.controller.VideoPlayerShortUiHelper$7", "android.view.View", "view", "", "void"), 254);
    }

    private static JoinPoint.StaticPart sJoinPoint;
    static {
        initJoinPoints();
    }
}
