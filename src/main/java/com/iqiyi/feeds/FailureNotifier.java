/*
 * Runnable queued by FailureListenerHolder that hands the task's exception to the holder's failure
 * listener. The listener is checked again under the holder's lock when the runnable actually runs.
 */
package com.iqiyi.feeds;

class FailureNotifier implements Runnable {
    private final FailureListenerHolder owner;
    private final PlayCoreTask task;

    FailureNotifier(FailureListenerHolder owner, PlayCoreTask task){
        this.owner=owner;
        this.task=task;
    }
    @Override
    public void run() {
        synchronized (owner.lock){
            if(owner.failureListener!=null){
                owner.failureListener.onFailure(task.getException());
            }
        }
    }
}
