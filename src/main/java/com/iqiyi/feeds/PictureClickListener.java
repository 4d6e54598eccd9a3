/*
 * Click listener made for each bind of a comment's picture, opening the viewer through
 * FeedCommentHolder.openPhotoViewer. onClick wraps the tap in a join point and a ViewClickTask for
 * the click aspect, and the static handleClick filters it.
 */
package com.iqiyi.feeds;

import android.os.SystemClock;
import android.view.View;

import venus.comment.CommentsEntity;

class PictureClickListener implements View.OnClickListener {

    private static JoinPoint.JoinPointInfo onClickStaticPart = null;

    /**
     * Holder whose lastClickTime is shared by every listener made for it, so the one-second gap
     * holds across rebinds.
     */
    final FeedCommentHolder outer;
    final CommentsEntity entity;
    final CommentItem item;

    static {
        initJoinPoints();
    }

    PictureClickListener(FeedCommentHolder wowCommentHolder, CommentsEntity commentEntity, CommentItem commentEntity1) {
        this.outer = wowCommentHolder;
        this.entity = commentEntity;
        this.item = commentEntity1;
    }

    // Builds the static join point describing onClick(View) for the click aspect.
    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("WowCommentHolder.java", PictureClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.iqiyi.comment.viewholder.WowCommentHolder$2", "android.view.View", "v", "",
                        "void"), 141);
    }

    static final void handleClick(PictureClickListener listener, View v, JoinPoint joinPoint) {
        try {
            // Skips comments being written or waiting, and taps under 1000 ms after the last
            // accepted one; e.g. last at 5000 ms, a tap at 5800 is dropped and one at 6000 passes.
            if (!listener.entity.falseWriting && listener.entity.wait != 1 && SystemClock.elapsedRealtime() - listener.outer.lastClickTime >= 1000L) {
                // Recorded before opening the viewer, so a repeat tap within the gap is dropped
                // even if the viewer fails.
                listener.outer.lastClickTime = SystemClock.elapsedRealtime();
                listener.outer.openPhotoViewer(listener.entity, listener.item);
            }
        } finally {
            ClickAspect.aspectOf().afterClick(joinPoint);
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(onClickStaticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] state = {this, v, joinPoint};
        aspect.aroundClick(new ViewClickTask(state).linkClosureAndJoinPoint(69648));
    }
}
