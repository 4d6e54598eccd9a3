/*
 * Click listener for the control bar's full-screen toggle. Clicks pass through the shared click
 * aspect as a join point built from a class-wide static part. handleFullScreenToggle asks the
 * helper's page callback to enter or leave full screen, depending on the helper's current state.
 */
package com.iqiyi.feeds;

import android.view.View;

class ShortVideoFullScreenClickListener implements View.OnClickListener {
    final VideoPlayerShortUiHelper helper;

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(sJoinPoint, this, this, view);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object[] args = {this, view, joinPoint};
        aspect.aroundClick(new FullScreenClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    ShortVideoFullScreenClickListener(VideoPlayerShortUiHelper helper) {
        this.helper = helper;
    }

    static final void handleFullScreenToggle(ShortVideoFullScreenClickListener target, View view, JoinPoint joinPoint) {
        try {
            // With no page callback the click only records its parameters. Otherwise the helper's
            // isFullScreen decides the direction, not the icon shown on the button: full screen
            // exits, and any other mode enters full screen.
            if (target.helper.callback != null) {
                if (target.helper.isFullScreen()) {
                    target.helper.callback.exitFullScreen();
                } else {
                    target.helper.callback.enterFullScreen();
                }
            }
        } finally {
            // Click parameters are recorded even if the callback throws.
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }
    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("VideoPlayerShortUiHelper.java", ShortVideoFullScreenClickListener.class);
        sJoinPoint = factory.makeJoinPointStaticPart("method-execution", factory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.video.ui.controller.VideoPlayerShortUiHelper$2", "android.view.View", "view", "", "void"), 177);
    }

    private static JoinPoint.StaticPart sJoinPoint;
    static {
        initJoinPoints();
    }
}
