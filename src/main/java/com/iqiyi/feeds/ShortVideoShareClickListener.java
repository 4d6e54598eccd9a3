/*
 * Click listener for the end card's share button. The click goes to the shared click aspect as a
 * join point whose static part is built once, at class load. handleShareClick forwards the view to
 * the helper's onShareClick, which calls the control listener's onStop.
 */
package com.iqiyi.feeds;

import android.view.View;

class ShortVideoShareClickListener implements View.OnClickListener {
    final VideoPlayerShortUiHelper helper;

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(sJoinPoint, this, this, view);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object[] args = {this, view, joinPoint};
        aspect.aroundClick(new ShareClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    ShortVideoShareClickListener(VideoPlayerShortUiHelper helper) {
        this.helper = helper;
    }

    static final void handleShareClick(ShortVideoShareClickListener target, View view, JoinPoint joinPoint) {
        try {
            // The click is recorded in finally whether or not onShareClick throws; a throw is not
            // swallowed.
            target.helper.onShareClick(view);
        } finally {
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }
    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("VideoPlayerShortUiHelper.java", ShortVideoShareClickListener.class);
        sJoinPoint = factory.makeJoinPointStaticPart("method-execution", factory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.video.ui.controller.VideoPlayerShortUiHelper$5", "android.view.View", "view", "", "void"), 242);
    }

    private static JoinPoint.StaticPart sJoinPoint;
    static {
        initJoinPoints();
    }
}
