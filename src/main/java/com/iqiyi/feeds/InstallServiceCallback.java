package com.iqiyi.feeds;

import android.os.Bundle;
import android.util.Log;

/**
 * The split-install service's answers to one request. An error fails the request's task with the
 * service's error code.
 */
class InstallServiceCallback<T> {
    final SplitInstallClient client;
    final PlayCoreTaskCompletionSource<T> completer;

    InstallServiceCallback(SplitInstallClient client, PlayCoreTaskCompletionSource<T> completer) {
        this.client = client;
        this.completer = completer;
    }

    public void onStartInstall(int sessionId, Bundle bundle) {
        Log.i("SplitInstallClient", "onStartInstall(" + sessionId + ")");
    }

    public void onDeferredUninstall(Bundle bundle) {
        Log.i("SplitInstallClient", "onDeferredUninstall");
    }

    public void onError(Bundle bundle) {
        int errorCode = bundle.getInt("error_code");
        completer.trySetException(new SplitInstallException(errorCode));
    }

    /** The service's error code, -2 when the service is not available. */
    static final class SplitInstallException extends RuntimeException {
        final int errorCode;

        SplitInstallException(int errorCode) {
            super("Split Install Error: " + errorCode);
            this.errorCode = errorCode;
        }
    }
}
