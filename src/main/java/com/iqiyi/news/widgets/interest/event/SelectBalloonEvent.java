/*
 * Event object that pairs a task id with a position; the position defaults to -1, but the only
 * constructor always overwrites it.
 */
package com.iqiyi.news.widgets.interest.event;

public class SelectBalloonEvent {
    public int position = -1;
    public int taskId;

    public SelectBalloonEvent(int taskId, int position) {
        this.taskId = taskId;
        this.position = position;
    }
}
