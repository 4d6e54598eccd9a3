package com.iqiyi.feeds;

/**
 * What a finished AbstractTask hands to the tasks that waited on the same key.
 */
public class TaskResult<T> {
    public final T data;

    public TaskResult(T data) {
        this.data = data;
    }
}
