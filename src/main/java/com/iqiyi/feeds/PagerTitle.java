package com.iqiyi.feeds;

/**
 * One tab title of a TabNavigator; told when its page becomes the selected one or stops being it.
 */
public interface PagerTitle {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
