/*
 * Global layout listener that waits until the circle has queued fade-ins, then unregisters itself
 * and plays them once.
 */
package com.iqiyi.news.widgets;

import android.view.ViewTreeObserver;

/**
 * 星光关系圈的GlobalLayoutListener接口
 * 布局完成后启动光环人物动画
 */
class StarRelationViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final StarRelationView starRelationView;

    StarRelationViewLayoutListener(StarRelationView layoutView) {
        starRelationView = layoutView;
    }

    @Override
    public void onGlobalLayout() {
        if (!starRelationView.animatorCollection.isEmpty()) { // 有待播放的动画时才启动
            // Removed only after fade-ins exist, so earlier layouts keep it registered. After
            // removal, later queued fade-ins are not launched by it.
            starRelationView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            starRelationView.launchAnimators();
        }
    }
}
