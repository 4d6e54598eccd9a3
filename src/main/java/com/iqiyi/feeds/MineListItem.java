/*
 * Gives each list entry an int view type, which MineListBuilder.addItemViews switches on (0, 2, 3,
 * 4).
 */
package com.iqiyi.feeds;

public interface MineListItem {
    int getItemViewType();

}
