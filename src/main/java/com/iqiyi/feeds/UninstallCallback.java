/*
 * Service callback for a deferred uninstall that completes the caller's Void task with null once
 * the service reports the request.
 */
package com.iqiyi.feeds;

import android.os.Bundle;

final class UninstallCallback extends InstallServiceCallback<Void> {

    UninstallCallback(SplitInstallClient client, PlayCoreTaskCompletionSource<Void> completer) {
        super(client, completer);
    }

    @Override
    public final void onDeferredUninstall(Bundle bundle) {
        // The parent's handling of the same call runs first, then the task completes.
        super.onDeferredUninstall(bundle);
        this.completer.trySetResult((Void) null);
    }
}
