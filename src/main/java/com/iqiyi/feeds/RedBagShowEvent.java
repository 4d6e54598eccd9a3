/*
 * Event posted when the red-bag dialog is dismissed, carrying the dismiss code, the task id and
 * whether the dialog showed the received mode.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

public class RedBagShowEvent extends BaseEvent {
    public int type = 0;
    public boolean isBonus = false;

    public RedBagShowEvent(int type ,int taskId,boolean isBonus ) {
        super(taskId);
        this.type = type;
        this.isBonus = isBonus;
    }
}
