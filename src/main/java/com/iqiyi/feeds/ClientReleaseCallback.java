/*
 * Adapts CompletionCallback so that the held SplitInstallClient is released when the awaited task
 * completes.
 */
package com.iqiyi.feeds;

final class ClientReleaseCallback implements CompletionCallback {
    private final SplitInstallClient client;

    ClientReleaseCallback(SplitInstallClient client) {
        this.client = client;
    }

    /**
     * Calls client.release() when the completion callback fires.
     */
    @Override
    public void onComplete() {
        this.client.release();
    }
}
