/*
 * Event bus message with a public count; the constructor overrides the default 1.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

public class CountEvent extends BaseEvent {
    public int count = 1;

    public CountEvent(int count) {
        this.count = count;
    }
}
