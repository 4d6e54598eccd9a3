/*
 * Adds a page-change listener that forwards each selected page to the indicator, then syncs the
 * indicator once with the pager's current item.
 */
package com.iqiyi.feeds;

import android.support.v4.view.ViewPager;

/**
 * Keeps a MagicIndicatorView's selected tab in step with a ViewPager.
 */
public class IndicatorBinder {
    public static void bind(final MagicIndicatorView indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
        // Needed because the listener fires only on later selections.
        indicator.onPageSelected(viewPager.getCurrentItem());
    }
}
