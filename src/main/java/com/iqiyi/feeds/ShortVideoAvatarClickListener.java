/*
 * Click listener for the end card's author avatar. Each click is wrapped in a join point built
 * from a class-wide static part and handed to the shared click aspect. Its handler only records
 * the click's parameters and calls nothing on the helper.
 */
package com.iqiyi.feeds;

import android.view.View;

class ShortVideoAvatarClickListener implements View.OnClickListener {
    final VideoPlayerShortUiHelper helper;

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(sJoinPoint, this, this, view);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object[] args = {this, view, joinPoint};
        // onClick does no UI work itself; everything it does goes through aroundClick with this
        // closure over the listener, the view and the join point.
        aspect.aroundClick(new AvatarClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    ShortVideoAvatarClickListener(VideoPlayerShortUiHelper helper) {
        this.helper = helper;
    }

    static final void handleClick(ShortVideoAvatarClickListener target, View view, JoinPoint joinPoint) {
        ViewClickAspect.getInstance().collectClickParams(joinPoint);
    }
    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("VideoPlayerShortUiHelper.java", ShortVideoAvatarClickListener.class);
        sJoinPoint = factory.makeJoinPointStaticPart("method-execution", factory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.video.ui.controller.VideoPlayerShortUiHelper$10", "android.view.View", "view", "", "void"), 305);
    }

    private static JoinPoint.StaticPart sJoinPoint;
    static {
        // Runs once at class load, so sJoinPoint is set before any onClick builds a join point
        // from it. The field has no initializer that could overwrite it afterwards.
        initJoinPoints();
    }
}
