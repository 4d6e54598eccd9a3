package com.iqiyi.feeds;

import android.content.Context;

/**
 * Channel tab title of the home page: the selected tab is drawn slightly larger.
 */
public class HomeTabTitleView extends TabTitleView {
    public HomeTabTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setScaleX(1.1f);
        setScaleY(1.1f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setScaleX(1f);
        setScaleY(1f);
    }
}
