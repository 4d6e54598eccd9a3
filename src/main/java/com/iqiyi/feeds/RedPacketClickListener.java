/*
 * Click handler for a red packet button that wraps each click in an aspect join point. onClick
 * builds the join point and passes a RedPacketClickClosure to the click aspect's around advice.
 * handleClick starts the red packet flow for the holder's activity and sends a block-click
 * pingback. It then reports the click to the aspect afterwards, whatever the outcome.
 */
package com.iqiyi.feeds;

import android.view.View;

class RedPacketClickListener implements View.OnClickListener {
    /**
     * Join point info for onClick, built once in the static initializer before any click can
     * arrive.
     */
    private static AspectJoinPoint.StaticInfo clickStaticPart = null;
    final RedPacketUIController outer;
    final RedPacketViewState holder;

    static {
        initStaticParts();
    }

    RedPacketClickListener(RedPacketUIController outer, RedPacketViewState holder) {
        this.outer = outer;
        this.holder = holder;
    }

    private static void initStaticParts() {
        JoinPointFactory factory;
        clickStaticPart = (factory = new JoinPointFactory("UIController.java", RedPacketClickListener.class))
                .makeStaticPart("method-execution",
                factory.makeMethodSignature("1", "onClick", "com.iqiyi.feeds.redpacket.UIController$2", "android.view.View", "view", "",
                "void"), 157);
    }

    static final void handleClick(RedPacketClickListener listener, View view, AspectJoinPoint joinPoint) {
        try {
            listener.outer.startRedPacket(listener.holder.activity);
            RedPacketPingbackHelper.sendBlockClick(listener.holder.activity, RedPacketPingbackHelper.getPageName(listener.holder.activity, listener.outer.rewardStarted), "view_video_entry", "view_video_entryC");
        } finally {
            // Runs in finally so afterClick fires even when starting the flow or the pingback
            // throws.
            ClickAspect.aspectOf().afterClick(joinPoint);
        }
    }

    @Override
    public void onClick(View view) {
        // Routes the click through the click aspect before handleClick runs.
        AspectJoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickStaticPart, this, this, view);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, view, joinPoint};
        aspect.aroundClick(new RedPacketClickClosure(args).linkClosureAndJoinPoint(69648));
    }
}
