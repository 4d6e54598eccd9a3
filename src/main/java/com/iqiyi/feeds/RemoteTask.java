package com.iqiyi.feeds;

/**
 * A request to the split-install service. A failure that execute does not handle fails the
 * caller's task.
 */
abstract class RemoteTask implements Runnable {
    private final PlayCoreTaskCompletionSource superCompleter;

    RemoteTask(PlayCoreTaskCompletionSource superCompleter) {
        this.superCompleter = superCompleter;
    }

    protected abstract void execute();

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            if (superCompleter != null) {
                superCompleter.trySetException(e);
            }
        }
    }
}
