/*
 * Event that carries one boolean, set by the constructor into the public flag field.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

/**
 * <pre>
 * Desc : 携带一个布尔值的事件
 * </pre>
 */
public class BooleanEvent extends BaseEvent {

    public boolean flag;

    public BooleanEvent(boolean flag) {
        this.flag = flag;
    }
}
