/*
 * When run, takes the emitter's state updated by withStatus(position) and has the emitter's
 * registry notify its listeners with it.
 */
package com.iqiyi.feeds;

final class EmitPositionTask implements Runnable {
    private final StateEmitter emitter;
    private final int position;

    EmitPositionTask(StateEmitter emitter, int position) {
        this.emitter = emitter;
        this.position = position;
    }

    @Override
    public void run() {
        emitter.stateManager.notifyListeners(emitter.listener.withStatus(position));
    }
}
