/*
 * Click listener for a CardActionItem: onClick wraps the click, with a join point, in a
 * BlockClickClosure and hands it to ViewClickAspect.aroundDebouncedClick, which leads to
 * handleClick. handleClick picks one route in priority order: the block's SingleClick action, the
 * block's default click, or forwarding to the card's view. Whatever route runs, the join point is
 * passed to collectClickParams in a finally block.
 */
package com.iqiyi.feeds;

import android.view.View;

class CardActionItemClickListener implements View.OnClickListener {
    private static JoinPoint.JoinPointInfo joinPointInfo = null;
    final CardActionItem actionItem;

    static {
        // Runs once at class load, so joinPointInfo is set before any onClick builds a join point
        // from it.
        initJoinPoint();
    }

    CardActionItemClickListener(CardActionItem actionItem) {
        this.actionItem = actionItem;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(joinPointInfo, this, this, v);
        ViewClickAspect.getInstance().aroundDebouncedClick(new BlockClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    private static void initJoinPoint() {
        JoinPointFactory factory = new JoinPointFactory("BaseBlock.java", CardActionItemClickListener.class);
        joinPointInfo = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick", "com.iqiyi.card.baseElement.BaseBlock$1", "android.view.View", "v", "", "void"), 50);
    }

    static final void handleClick(CardActionItemClickListener listener, View v, JoinPoint joinPoint) {
        try {
            // The first matching branch wins; a block with its own SingleClick action never
            // forwards to the card.
            if (CardClickHelper.isClickableAction(listener.actionItem.itemView, "SingleClick", listener.actionItem.actions)) {
                // The click is reported for tracking before the action is dispatched.
                listener.actionItem.reportClick();
                CardClickHelper.handleCardClick(listener.actionItem.itemView, listener.actionItem, "SingleClick", listener.actionItem.actions, listener.actionItem.feedsInfo, listener.actionItem);
            } else if (listener.actionItem.isBlockClickable()) {
                listener.actionItem.onClickDefault();
            } else if (listener.actionItem.getCardSubItem().itemView.isClickable()) {
                // performClick dispatches to the card's own listener, so the card's tracking and
                // SingleClick action run as if the card were tapped.
                listener.actionItem.getCardSubItem().itemView.performClick();
            }
        } finally {
            // Runs even if a branch throws, so click parameters are collected for every handled
            // click.
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }
}
