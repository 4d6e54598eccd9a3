package com.iqiyi.feeds;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The "more" button at the end of a block row: it shows a scroll hint and, while loading is
 * enabled, tells its drag callback when it comes into view.
 */
public class MoreButton extends FrameLayout {
    boolean loadAble;
    AnimationStateListener dragCallBack;

    public MoreButton(Context context) {
        super(context);
    }

    public MoreButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollHint(HistoryScrollHint hint) {
        removeAllViews();
        addView(hint);
    }

    public void setLoadAble(boolean loadAble) {
        this.loadAble = loadAble;
    }

    public void setOnDragCallBack(AnimationStateListener callBack) {
        this.dragCallBack = callBack;
    }

    @Override
    protected void onVisibilityChanged(android.view.View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (loadAble && dragCallBack != null && changedView == this) {
            dragCallBack.onVisibilityChanged(visibility == VISIBLE);
        }
    }
}
