/*
 * Follow list event; the int constructor passes its task id on to BaseEvent.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.MyFollowBean;

public class MyFollowEvent extends BaseEvent<MyFollowBean> {

    public MyFollowEvent() { }
    public MyFollowEvent(int taskId) {
        super(taskId);
    }

}
