/*
 * Runnable queued by SuccessListenerHolder that passes the task's result to the holder's success
 * listener. The listener is checked and called while holding the holder's lock.
 */
package com.iqiyi.feeds;

public class SuccessNotifier implements Runnable {

    private final SuccessListenerHolder owner;
    private final PlayCoreTask task;
    SuccessNotifier(SuccessListenerHolder owner, PlayCoreTask task){
        this.owner=owner;
        this.task=task;
    }
    @Override
    public void run() {
        synchronized (owner.lock) {
            if (owner.successListener != null) {
                // getResult is only reached for a task the holder saw as successful, so it returns
                // the stored result without throwing.
                owner.successListener.onSuccess(task.getResult());
            }
        }
    }
}
