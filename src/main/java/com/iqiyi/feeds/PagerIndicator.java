package com.iqiyi.feeds;

/**
 * Optional mark drawn under the selected tab of a TabNavigator.
 */
public interface PagerIndicator {
    void onPageSelected(int position);
}
