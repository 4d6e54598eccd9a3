/*
 * Pairs a listener registry with a state so status numbers can be reported from any thread.
 * postStatus queues an EmitPositionTask on the registry's handler, which applies the status and
 * notifies listeners on that handler's thread.
 */
package com.iqiyi.feeds;

public class StateEmitter {

     final SplitInstallListenerRegistry stateManager;
     final SplitInstallState listener;

    StateEmitter(SplitInstallListenerRegistry stateManager, SplitInstallState listener) {
        this.stateManager = stateManager;
        this.listener = listener;
    }

    public void postStatus(int status) {
        this.stateManager.handler.post(new EmitPositionTask(this, status));
    }
}
