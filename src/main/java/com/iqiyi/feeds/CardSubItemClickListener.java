/*
 * Click listener for a CardSubItem: onClick wraps the click, with a join point, in a
 * BaseCardClickClosure and hands it to ViewClickAspect.aroundDebouncedClick, which leads to
 * handleClick. handleClick sends a tracking event when holder params produce an rseat, then
 * dispatches the card's SingleClick action. The join point is passed to collectClickParams in a
 * finally block.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;
import android.view.View;

class CardSubItemClickListener implements View.OnClickListener {
    private static JoinPoint.JoinPointInfo joinPointInfo = null;
    final CardSubItem subItem;

    static {
        // Runs once at class load, so joinPointInfo exists before the first onClick.
        initJoinPoint();
    }

    CardSubItemClickListener(CardSubItem subItem) {
        this.subItem = subItem;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(joinPointInfo, this, this, v);
        ViewClickAspect.getInstance().aroundDebouncedClick(new BaseCardClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    private static void initJoinPoint() {
        JoinPointFactory factory = new JoinPointFactory("BaseCard.java", CardSubItemClickListener.class);
        joinPointInfo = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick", "com.iqiyi.card.baseElement.BaseCard$1", "android.view.View", "v", "", "void"), 42);
    }

    static final void handleClick(CardSubItemClickListener listener, View v, JoinPoint joinPoint) {
        try {
            ClickInfo info = new ClickInfo();
            ClickInfoBuilder.fillHolderParams(listener.subItem.itemView, listener.subItem, info);
            // Tracking is conditional on a non-empty rseat, but the action dispatch below always
            // runs.
            if (!TextUtils.isEmpty(info.rseat)) {
                ClickInfo block = new ClickInfo();
                ClickInfoBuilder.fillTrackingParams(listener.subItem.itemView, null, null, null, listener.subItem, block, null);
                CardConfig.getCallback().onEvent(block.rpage, block.block, block.rseat, block.getAllParams());
            }
            // Uses the card's stored entity as the feed and the card itself as host.
            CardClickHelper.handleCardClick(listener.subItem.itemView, listener.subItem, "SingleClick", listener.subItem.actions, listener.subItem.entity, listener.subItem);
        } finally {
            // Runs even if tracking or dispatch throws.
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }
}
