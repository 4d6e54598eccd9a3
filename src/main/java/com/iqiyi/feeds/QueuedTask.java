/*
 * Unit of work whose execute runs on a worker thread and whose callback fires at most once, either
 * through complete with code and result or through cancel with -1 and null.
 */
package com.iqiyi.feeds;

public abstract class QueuedTask {
    private Callback2 callback;
    protected int code;
    protected Object result;

    public QueuedTask(Callback2 callback) {
        this.callback = callback;
    }

    protected abstract void execute();

    public void run() {
        execute();
    }

    public synchronized void complete() {
        if (callback != null) {
            callback.onResult(code, result);
            callback = null;
        }
    }

    public synchronized void cancel() {
        if (callback != null) {
            callback.onResult(-1, null);
            callback = null;
        }
    }

    public interface Callback2 {
        void onResult(int code, Object result);
    }
}
