/*
 * Click listener for rows that open a path. Each click is routed through
 * ViewClickAspect.aroundClick, and handleClick then picks either the login-gated or the direct
 * path jump on ItemIconTitleDesc.
 */
package com.iqiyi.feeds;

import android.view.View;

class PathClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final ItemIconTitleDesc itemView;
    final FeedItemData data;

    static {
        initStaticParts();
    }

    PathClickListener(ItemIconTitleDesc itemView, FeedItemData data) {
        this.itemView = itemView;
        this.data = data;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ItemIconTitleDesc.java", PathClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.ui.view.mine.ItemIconTitleDesc$2",
                        "android.view.View", "v", "", "void"), 104);
    }

    /**
     * Even if the jump throws, the finally block still calls afterClick with the same join point.
     */
    static final void handleClick(PathClickListener pathClickListener, View view, JoinPoint joinPoint) {
        try {
            if (pathClickListener.data.needLogin) {
                pathClickListener.itemView.jumpByPathNeedLogin(pathClickListener.data);
            } else {
                pathClickListener.itemView.jumpByPath(pathClickListener.data);
            }
        } finally {
            ViewClickAspect.getInstance().afterClick(joinPoint);
        }
    }

    @Override
    public void onClick(View v) {
        // The state is packed as listener, view, join point. The invocation hands this closure to
        // the aspect instead of calling handleClick directly.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object[] state = {this, v, joinPoint};
        aspect.aroundClick(new PathClickInvocation(state).linkClosureAndJoinPoint(69648));
    }

}
