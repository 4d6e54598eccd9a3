/*
 * A tab item with a third animation for the active state. onActivate swaps in the refresh
 * animation and plays it, and onRefreshState goes back to the selected or unselected animation
 * that matches the item's current selected flag. Each swap releases the running animation through
 * LottieManager before loading the next file.
 */
package com.iqiyi.feeds;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

import venus.tab.TabItemInfo;

public class RefreshTabItemView extends TabItemView {
    public RefreshTabItemView(Context context, TabItemInfo tabItemInfo) {
        super(context, tabItemInfo);
    }

    public void onActivate() {
        super.onActivate();
        LottieManager.getInstance().releaseAnimation(lottieView);
        lottieView.load(getRefreshJsonPath(),
                LottieAnimationView.CacheStrategy.Strong,
                isFromAssets());
        LottieManager.getInstance().playAt(true, 0f, lottieView);
    }

    public void onRefreshState() {
        //恢复当前选中状态对应的动画
        super.onRefreshState();
        LottieManager.getInstance().releaseAnimation(lottieView);
        String filePath = itemView.isSelected() ?
                getSelectedJsonPath() :
                getUnselectedJsonPath();
        lottieView.load(filePath,
                LottieAnimationView.CacheStrategy.Strong,
                isFromAssets());
        LottieManager.getInstance().playAt(false, 0f, lottieView);

    }

    /**
     * The path is built from the tab's file path and refreshIcon, the same way as the selected and
     * unselected paths.
     */
    public String getRefreshJsonPath() {
        return TabItemInfo.getFileJsonPath(tabInfo.filePath, tabInfo.refreshIcon);
    }
}
