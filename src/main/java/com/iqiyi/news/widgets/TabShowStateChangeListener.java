/*
 * Callback that receives a new shown state as a boolean.
 */
package com.iqiyi.news.widgets;

public interface TabShowStateChangeListener {
    public void onShowStateChange(boolean isVisible);
}
