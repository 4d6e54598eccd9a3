package com.iqiyi.news;

/**
 * The article font size a page (taskId) switched to: the slider position, 0 the smallest.
 */
public class FontSizeChangedEvent {
    public final int taskId;
    public final int position;

    public FontSizeChangedEvent(int taskId, int position) {
        this.taskId = taskId;
        this.position = position;
    }
}
