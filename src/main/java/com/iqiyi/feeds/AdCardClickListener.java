/*
 * Handles clicks on an ad card's root view by passing them through a debounced-click aspect.
 * onClick builds a join point from static info prepared once in the class initializer. It then
 * wraps this listener, the view and the join point in a closure for the aspect, and that closure
 * calls performClick. performClick hands the click to the holder's platform action, may send a
 * click event, and always reports the join point back to the aspect in its finally block.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;
import android.view.View;

class AdCardClickListener implements View.OnClickListener {

    /**
     * Filled once by initJoinPoint in the static block, before any onClick can read it.
     */
    private static JoinPoint.JoinPointInfo joinPointInfo = null;

    static {
        initJoinPoint();
    }

    final AdCardViewHolder holder;

    AdCardClickListener(AdCardViewHolder holder) {
        this.holder = holder;
    }


    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(joinPointInfo, this, this, v);

        ViewClickAspect.getInstance()
                       .aroundDebouncedClick(new AdClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    private static void initJoinPoint() {
        JoinPointFactory jointPointFactory = new JoinPointFactory("ADCard.java",
                AdCardClickListener.class);
        joinPointInfo = jointPointFactory.makeJoinPointInfo("method-execution", jointPointFactory.makeMethodSignature("1",
                "onClick",
                "com.iqiyi.ad.ADCard$1",
                "android.view.View", "v", "", "void"), 50);
    }

    static final void performClick(AdCardClickListener this_, View v, JoinPoint joinPoint) {
        try {
            this_.holder.adPlatform.getAction()
                                   .handleClick(this_.holder.adInfo);

            ClickInfo sendclick = new ClickInfo();
            ClickInfoBuilder.fillHolderParams(this_.holder.itemView, this_.holder, sendclick);
            // The tracking event is sent only when the holder params give a non-empty block.
            if (!TextUtils.isEmpty(sendclick.block)) {
                ClickInfo downloadclickInfo = new ClickInfo();
                ClickInfoBuilder.fillTrackingParams(this_.holder.itemView, null, null, null, this_.holder, downloadclickInfo, null);
                CardConfig.getCallback()
                              .onEvent(downloadclickInfo.rpage, downloadclickInfo.block, downloadclickInfo.rseat, downloadclickInfo.getParamsWithoutSeat());
            }
        } finally {
            ViewClickAspect.getInstance()
                           .collectClickParams(joinPoint);
        }
    }
}
