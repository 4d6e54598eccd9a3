/*
 * Event object that pairs a task id with a cancel flag, which it takes from the constructor's
 * forceCancel argument.
 */
package com.iqiyi.news.widgets.interest.event;

public class FlowEvent {
    public int taskId;
    public boolean cancel;

    public FlowEvent(int taskId, boolean forceCancel){
        this.taskId = taskId;
        this.cancel = forceCancel;
    }
}
