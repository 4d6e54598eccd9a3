package com.iqiyi.feeds;

final class ReleaseCallback2 implements CompletionCallback {
    private final SplitInstallClient client;

    ReleaseCallback2(SplitInstallClient client) {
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
