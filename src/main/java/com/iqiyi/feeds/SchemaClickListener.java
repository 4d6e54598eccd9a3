/*
 * Click listener for rows that open a schema. Each click is wrapped in an ItemClickInvocation for
 * ViewClickAspect.aroundClick, and handleClick then picks either the login-gated or the direct
 * schema jump on ItemIconTitleDesc.
 */
package com.iqiyi.feeds;

import android.view.View;

class SchemaClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final ItemIconTitleDesc itemView;
    final FeedItemData data;

    static {
        initStaticParts();
    }

    SchemaClickListener(ItemIconTitleDesc itemView, FeedItemData data) {
        this.itemView = itemView;
        this.data = data;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ItemIconTitleDesc.java", SchemaClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.ui.view.mine.ItemIconTitleDesc$1",
                        "android.view.View", "v", "", "void"), 93);
    }

    /**
     * Runs from ItemClickInvocation.run. Whatever the jump does, the finally block still reports
     * afterClick with the same join point.
     */
    static final void handleClick(SchemaClickListener schemaClickListener, View view, JoinPoint joinPoint) {
        try {
            if (schemaClickListener.data.needLogin) {
                schemaClickListener.itemView.jumpBySchemaNeedLogin(schemaClickListener.data);
            } else {
                schemaClickListener.itemView.jumpBySchema(schemaClickListener.data);
            }
        } finally {
            ViewClickAspect.getInstance().afterClick(joinPoint);
        }
    }

    @Override
    public void onClick(View view) {
        // The order listener, view, join point is the order in which ItemClickInvocation.run casts
        // state[0], [1] and [2] back, so changing one means changing the other.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object[] state = {this, view, joinPoint};
        aspect.aroundClick(new ItemClickInvocation(state).linkClosureAndJoinPoint(69648));
    }
}
