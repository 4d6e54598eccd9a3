/*
 * Asks the split install service to uninstall a list of modules later, as a remote task. The
 * caller's Void completion source is completed either by an UninstallCallback or here with a
 * failure.
 */
package com.iqiyi.feeds;

import android.os.RemoteException;

import java.util.List;

final class DeferredUninstallTask extends RemoteTask {
    private final SplitInstallClient client;
    private final List<String> moduleNames;
    private final PlayCoreTaskCompletionSource<Void> completer;

    /**
     * The first completion source goes to the parent task, while completer is the one handed to
     * the callback and failed on error.
     */
    DeferredUninstallTask(SplitInstallClient client, PlayCoreTaskCompletionSource superCompleter, List<String> moduleNames, PlayCoreTaskCompletionSource<Void> completer) {
        super(superCompleter);
        this.client = client;
        this.moduleNames = moduleNames;
        this.completer = completer;
    }

    @Override
    protected void execute() {
            try {
                // The service call goes through the client's current connection, passing the
                // package name, the wrapped module names and the default options.
                this.client.connection.getService().b(this.client.packageName, SplitInstallClient.wrapModuleNames(this.moduleNames), SplitInstallClient.defaultOptions(), new UninstallCallback(this.client, completer));
            } catch (RemoteException e) {
                SplitInstallClient.logger.error(e, "deferredUninstall(%s)", moduleNames);
                // A RemoteException fails the caller's task, wrapped in a RuntimeException, so
                // failure listeners receive it through getException.
                completer.trySetException(new RuntimeException(e));
            }
    }
}
