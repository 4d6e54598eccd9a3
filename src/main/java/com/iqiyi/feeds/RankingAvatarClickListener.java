/*
 * Handles a tap on a ranking avatar: onClick wraps the listener, view and a join point built from
 * a static signature into a ClickEventClosure and hands it to
 * ViewClickAspect.aroundDebouncedClick; the closure's run method calls handleClick.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

class RankingAvatarClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;
    final RankingAvatarView outer;

    static {
        // The signature is built once per class load, before any listener exists.
        initJoinPoints();
    }

    RankingAvatarClickListener(RankingAvatarView outer) {
        // The outer view supplies the pingback fields and entity, which are read at click time,
        // not at construction.
        this.outer = outer;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("RankingAvatarView.java", RankingAvatarClickListener.class);
        clickJoinPoint = factory.makeMethodExecution("method-execution",
                factory.makeSignature("1", "onClick", "com.iqiyi.comment.ui.RankingAvatarView$1", "android.view.View",
                        "v", "", "void"), 65);
    }

    /**
     * Sends the click pingback, then opens the uploader page if entity has been set.
     * collectClickParams runs in finally, even if either step fails.
     */
    static final void handleClick(RankingAvatarClickListener listener, View view, JoinPoint joinPoint) {
        try {
            // Fields are read from the view at click time, so they reflect the latest
            // setPingbackInfo call and are still null if it was never called.
            new ClickPbParam(listener.outer).setParams(listener.outer.params).setBlock(listener.outer.block)
                    .setRseat(listener.outer.rseat).send();
            if (listener.outer.entity != null) {
                PageLauncher.buildDefaultPostcard("" + listener.outer.entity.uploaderId, listener.outer.rpage,
                        listener.outer.block, listener.outer.rseat).navigation();
            }
        } finally {
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJoinPoint(clickJoinPoint, this, this, view);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object[] closureState = {this, view, joinPoint};
        aspect.aroundDebouncedClick(new ClickEventClosure(closureState).linkClosureAndJoinPoint(69648));
    }
}
