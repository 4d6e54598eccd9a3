/*
 * The base bottom-tab item. The constructor inflates getLayoutRes, gives the view an equal-weight,
 * full-height slot, stores the TabItemInfo and calls bindViews, which finds the title and
 * animation views, loads the unselected animation and sets the title. onSelect and onDeselect flip
 * the selected flag, switch the title between bold and normal, and load and play the matching
 * animation. Each returns early when the state already matches, so repeated calls do nothing.
 * Subclasses change the icon by overriding getLayoutRes, bindViews and the hooks.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import venus.tab.TabItemInfo;

/**
 * bottom tab item
 */
 public class TabItemView {

    protected TextView titleView;
    protected AnimationCache lottieView;
    protected View itemView;
    protected TabItemInfo tabInfo;
    Context context;
    /**
     * This is told of onPageSelected only for event type 2; when it is null, those events are
     * dropped.
     */
    PageSelectListener listener;

    public TabItemView(Context context, TabItemInfo tabItemInfo) {
        this.context = context;
        // getLayoutRes is called before tabInfo is assigned, so an override must not read it.
        // bindViews runs afterwards, still inside this constructor.
        itemView = View.inflate(context, getLayoutRes(), null);
        // Width 0 with weight 1 makes every tab in a horizontal LinearLayout take an equal share
        // of the width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1f;
        itemView.setLayoutParams(layoutParams);
        tabInfo = tabItemInfo;
        bindViews();
    }

    @LayoutRes
    protected int getLayoutRes() {
        return R.layout.tab_item_lottie;
    }

    /**
     * tab相关事件
     *
     * @param eventType 事件类型，为 2 时通知监听者，否则选中当前 tab
     * @param pageId    pageId（仅当 eventType 为 2 时使用）
     */
    public void onTabEvent(int eventType, int pageId) {
        if (eventType == 2) {
            if (null != this.listener) {
                this.listener.onPageSelected(pageId);
            }
        } else {
            onSelect();
        }
    }

    public void setListener(PageSelectListener listener) {
        this.listener = listener;
    }

    @CallSuper
    public void bindViews() {
        titleView = (TextView) itemView.findViewById(R.id.b1);
        lottieView = (AnimationCache) itemView.findViewById(R.id.b0);
        // A subclass layout may lack either view, so the animation is loaded and the title set
        // only when the view is found.
        if (null != lottieView) {
            lottieView.load(getUnselectedJsonPath(),
                    LottieAnimationView.CacheStrategy.Strong,
                    isFromAssets());
        }
        if (titleView != null) {
            titleView.setText(getTitle());
        }
    }
    public void onActivate() {

    }
    public void onSelect() {
        // Selecting an already selected tab, for example through onTabEvent, does not reload or
        // replay its animation.
        if (itemView.isSelected()) {
            return;
        }
        itemView.setSelected(true);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        // With an empty selected path, the flag and typeface still change but the current
        // animation stays.
        if (!TextUtils.isEmpty(getSelectedJsonPath())) {
            LottieManager.getInstance().releaseAnimation(lottieView);
            lottieView.load(getSelectedJsonPath(),
                    LottieAnimationView.CacheStrategy.Strong,
                    isFromAssets());
            LottieManager.getInstance().playAt(false, 0f, lottieView);
        }
    }
    public void onDeselect() {
        if (!itemView.isSelected()) {
            return;
        }
        itemView.setSelected(false);
        titleView.setTypeface(Typeface.DEFAULT);
        if (!TextUtils.isEmpty(getUnselectedJsonPath())) {
            LottieManager.getInstance().releaseAnimation(lottieView);
            lottieView.load(getUnselectedJsonPath(),
                    LottieAnimationView.CacheStrategy.Strong,
                    isFromAssets());
            LottieManager.getInstance().playAt(false, 0f, lottieView);
        }
    }

    public void onRefreshState() {
        // normal tab do nothing
    }

    public View getItemView() {
        return itemView;
    }

    public String getSelectedJsonPath() {
        return TabItemInfo.getFileJsonPath(tabInfo.filePath, tabInfo.selectedIcon);
    }

    public String getUnselectedJsonPath() {
        return TabItemInfo.getFileJsonPath(tabInfo.filePath, tabInfo.unSelectedIcon);
    }

    public String getTitle() {
        return tabInfo.name;
    }

    public boolean isFromAssets() {
        return tabInfo.isFromAssert;
    }

    public int getPageId() {
        // Returns -1 when there is no TabItemInfo.
        return tabInfo == null ? -1 : tabInfo.pageId;
    }
}
