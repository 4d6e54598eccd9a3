/*
 * Service callback for a started install that completes the caller's task with the session id
 * reported to onStartInstall.
 */
package com.iqiyi.feeds;

import android.os.Bundle;

final class StartSessionCallback extends InstallServiceCallback<Integer> {

    StartSessionCallback(SplitInstallClient client, PlayCoreTaskCompletionSource<Integer> completer) {
        super(client, completer);
    }

    @Override
    public void onStartInstall(int sessionId, Bundle bundle) {
        // The parent's handling of the same call runs first, then the task completes.
        super.onStartInstall(sessionId, bundle);
        // trySetResult leaves the task alone if it was already completed, for example by an
        // earlier failure.
        this.completer.trySetResult(sessionId);
    }
}
