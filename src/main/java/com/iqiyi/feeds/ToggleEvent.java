/*
 * Event carrying a string flag and an on or off state, set by its constructor.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

/**
 * 携带标识和开关状态的事件
 */
public class ToggleEvent extends BaseEvent {

    public String flag;

    public boolean enabled;

    public ToggleEvent(String flag, boolean enabled) {
        this.flag = flag;
        this.enabled = enabled;
    }
}
