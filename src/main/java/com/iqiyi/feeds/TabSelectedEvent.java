/*
 * EventBus message telling listeners that a tab was selected or deselected. postTabSelected looks
 * up the fragment's tab holder and posts nothing when none is found.
 */
package com.iqiyi.feeds;

import android.support.v4.app.Fragment;

public class TabSelectedEvent {
    public int tabIndex;
    public boolean selected;

    public TabSelectedEvent(int tabIndex, boolean selected) {
        this.tabIndex = tabIndex;
        this.selected = selected;
    }

    public static void postTabSelected(Fragment fragment, boolean selected) {
        TabIndexHolder holder = TabUtils.findTabFragment(fragment);
        if(holder != null) {
            EventBusUtils.getEventBus().post(new TabSelectedEvent(holder.getTabIndex(), selected));
        }
    }
}
