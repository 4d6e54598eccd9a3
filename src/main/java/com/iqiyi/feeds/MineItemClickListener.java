/*
 * Click listener for a bound mine row that routes each tap through the click aspect before acting.
 * onClick packs the listener, the clicked view and a join point into a MineClickClosure for
 * ViewClickAspect. When the aspect runs that closure, handleClick chooses between login-gated and
 * direct navigation on the MineItemView.
 */
package com.iqiyi.feeds;

import android.view.View;

class MineItemClickListener implements View.OnClickListener {


    final MineItemView mineItemView;
    final FeedItemData itemData;

    MineItemClickListener(MineItemView mineItemView, FeedItemData itemData) {
        this.mineItemView = mineItemView;
        this.itemData = itemData;
    }

    /**
     * Built once in the static initializer and shared by every instance.
     */
    private static JoinPoint.JoinPointInfo clickJoinPoints;
    static {initJoinPoints();}

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("ItemArea1Top.java", MineItemClickListener.class);

        clickJoinPoints = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick", "com.iqiyi.feeds.ui.view.mine.ItemArea1Top$1", "android.view.View", "v", "", "void"), 69);
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = JoinPointFactory.makeJoinPoint(clickJoinPoints, this, this, v);
        // The array order must match the indices read in MineClickClosure.run.
        ViewClickAspect.getInstance().aroundDebouncedClick(new MineClickClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));
    }

    /**
     * 需要登录的走 jumpBySchemaNeedLogin，否则直接跳转
     */
    static final void handleClick(MineItemClickListener model, View v, JoinPoint joinPoint) {
        // The finally block makes collectClickParams run even when navigation throws.
        try {
            if(model.itemData.needLogin)
                model.mineItemView.jumpBySchemaNeedLogin(model.itemData);
            else
                model.mineItemView.openTarget(model.itemData);

        } finally {
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }

    }
}
