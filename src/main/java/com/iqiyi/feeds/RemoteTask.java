package com.iqiyi.feeds;

/**
 * A request to the split-install service. A failure that execute does not handle fails the
 * caller's task.
 */
abstract class RemoteTask implements Runnable {
    private final TaskCompletionSource2 superCompleter;

    RemoteTask(TaskCompletionSource2 superCompleter) {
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
