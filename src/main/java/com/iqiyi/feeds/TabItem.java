/*
 * Tab contract exposing a display label and whether the tab is selected.
 */
package com.iqiyi.feeds;

public abstract interface TabItem {
    public abstract String getLabel();

    public abstract boolean isSelected();
}
