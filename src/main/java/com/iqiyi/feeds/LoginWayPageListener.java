/*
 * Acts only on page selection; the scroll callbacks do nothing.
 */
package com.iqiyi.feeds;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/** Follows the other-ways pager: the current page's point is opaque, the others faded to 0.3. */
public class LoginWayPageListener implements ViewPager.OnPageChangeListener {
    private final List<View> pointViews;

    public LoginWayPageListener(List<View> pointViews) {
        this.pointViews = pointViews;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A null list makes selection a no-op.
        if (pointViews == null) {
            return;
        }
        // Dots are matched to pages by list index, so the list order must follow the page order.
        // For example, selecting page 2 of 4 sets the alphas to 0.3, 0.3, 1, 0.3.
        for (int i = 0; i < pointViews.size(); i++) {
            pointViews.get(i).setAlpha(i == position ? 1f : 0.3f);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
