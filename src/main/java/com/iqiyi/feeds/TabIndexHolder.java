/*
 * Stores and reports a tab index; TabSelectedEvent reads it to label its events.
 */
package com.iqiyi.feeds;

public interface TabIndexHolder {
     void setTabIndex(int tabIndex);
     int getTabIndex();
}
