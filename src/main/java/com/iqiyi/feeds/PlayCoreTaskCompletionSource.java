/*
 * Producer side of a TaskImpl. getTask hands out the task, and each trySet method completes it
 * only if it is still open, returning false otherwise.
 */
package com.iqiyi.feeds;

public class PlayCoreTaskCompletionSource<TResult> {

    private final TaskImpl<TResult> task =new TaskImpl<>();
    public final PlayCoreTask<TResult> getTask() {
        return task;
    }

    public final boolean trySetException(Exception e) {
        return task.setException(e);
    }

    public final boolean trySetResult(TResult result) {
        return task.setResult(result);
    }
}
