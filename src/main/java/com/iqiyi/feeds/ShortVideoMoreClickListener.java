/*
 * Click listener for the end card's "more" button. The click is wrapped in a join point whose
 * static part is built at class load and passed to the shared click aspect. handleMoreClick
 * forwards the view to the helper's onMoreClick, which calls the control listener's onRelease.
 */
package com.iqiyi.feeds;

import android.view.View;

class ShortVideoMoreClickListener implements View.OnClickListener {
    final VideoPlayerShortUiHelper helper;

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(sJoinPoint, this, this, view);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object[] args = {this, view, joinPoint};
        aspect.aroundClick(new MoreClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    ShortVideoMoreClickListener(VideoPlayerShortUiHelper helper) {
        this.helper = helper;
    }

    static final void handleMoreClick(ShortVideoMoreClickListener target, View view, JoinPoint joinPoint) {
        try {
            // The finally block records the click even if onMoreClick throws; the exception still
            // propagates.
            target.helper.onMoreClick(view);
        } finally {
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }
    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("VideoPlayerShortUiHelper.java", ShortVideoMoreClickListener.class);
        sJoinPoint = factory.makeJoinPointStaticPart("method-execution", factory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.video.ui.controller.VideoPlayerShortUiHelper$8", "android.view.View", "view", "", "void"), 260);
    }

    private static JoinPoint.StaticPart sJoinPoint;
    static {
        initJoinPoints();
    }
}
