/*
 * Handles clicks on an ItemLeftIconRightTwoText row by routing each one through ClickAspect before
 * running the real logic. onClick builds a JoinPoint from the static part prepared once in the
 * static initializer, packs the listener, view and join point into an array, and passes an
 * ItemClickInvoker closure to aroundClick. When the aspect runs it, onClickBody takes the
 * login-gated jump or opens the item directly.
 */
package com.iqiyi.feeds;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    /**
     * This is built once per class load and reused by every onClick.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final ItemLeftIconRightTwoText item;
    final FeedItemData data;

    static {
        initJoinPoints();
    }

    /**
     * Each listener keeps the data from the bind that created it, so a click acts on that data.
     */
    ItemClickListener(ItemLeftIconRightTwoText item, FeedItemData data) {
        this.item = item;
        this.data = data;
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("ItemLeftIconRightTwoText.java", ItemClickListener.class);
        clickStaticPart = factory.makeStaticPart("method-execution",
                factory.makeMethodSignature("1", "onClick", "com.iqiyi.feeds.ui.view.mine.ItemLeftIconRightTwoText$1",
                        "android.view.View", "v", "", "void"), 116);
    }

    // 点击切面放行后执行的点击逻辑
    static final void onClickBody(ItemClickListener listener, View v, JoinPoint joinPoint) {
        try {
            if (listener.data.needLogin) {
                listener.item.jumpBySchemaNeedLogin(listener.data);
            } else {
                listener.item.openItem(listener.data);
            }
        } finally {
            // This runs even if navigation throws, so the aspect always hears that the click
            // finished.
            ClickAspect.aspectOf().onClickFinished(joinPoint);
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickStaticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        // The order is listener, view, join point.
        Object[] state = {this, v, joinPoint};
        aspect.aroundClick(new ItemClickInvoker(state).linkClosureAndJoinPoint(69648));
    }
}
