/*
 * Click listener for the end card's comment button. onClick wraps the click in a join point and
 * passes it to the shared click aspect, and handleCommentClick forwards the view to the helper's
 * onCommentClick. The join point's static part is built once, when the class loads.
 */
package com.iqiyi.feeds;

import android.view.View;

class ShortVideoCommentClickListener implements View.OnClickListener {
    final VideoPlayerShortUiHelper helper;

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(sJoinPoint, this, this, view);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object[] args = {this, view, joinPoint};
        aspect.aroundClick(new CommentClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    ShortVideoCommentClickListener(VideoPlayerShortUiHelper helper) {
        this.helper = helper;
    }

    static final void handleCommentClick(ShortVideoCommentClickListener target, View view, JoinPoint joinPoint) {
        try {
            // collectClickParams sits in finally, so the click is recorded even when
            // onCommentClick throws; the exception still propagates.
            target.helper.onCommentClick(view);
        } finally {
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }
    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("VideoPlayerShortUiHelper.java", ShortVideoCommentClickListener.class);
        sJoinPoint = factory.makeJoinPointStaticPart("method-execution", factory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.video.ui.controller.VideoPlayerShortUiHelper$6", "android.view.View", "view", "", "void"), 248);
    }

    private static JoinPoint.StaticPart sJoinPoint;
    static {
        initJoinPoints();
    }
}
