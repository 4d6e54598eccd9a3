/*
 * Asks the split install service to start installing a list of modules, as a remote task. The
 * caller's Integer completion source is completed either by a StartSessionCallback with the
 * session id or here with a failure.
 */
package com.iqiyi.feeds;

import android.os.RemoteException;

import java.util.List;

final class StartInstallTask extends RemoteTask {
    private final SplitInstallClient client;
    private final List<String> moduleNames;
    private final PlayCoreTaskCompletionSource<Integer> completer;

    /**
     * The first completion source goes to the parent task, while completer is the one handed to
     * the callback and failed on error.
     */
    StartInstallTask(SplitInstallClient client, PlayCoreTaskCompletionSource superCompleter, List<String> moduleNames, PlayCoreTaskCompletionSource<Integer> completer) {
        super(superCompleter);
        this.client = client;
        this.moduleNames = moduleNames;
        this.completer = completer;
    }

    @Override
    protected final void execute() {
            try {
                // Passes the package name, wrapped module names and default options, the same
                // arguments as the uninstall call but to method a.
                this.client.connection.getService().a(this.client.packageName, SplitInstallClient.wrapModuleNames(this.moduleNames), SplitInstallClient.defaultOptions(), new StartSessionCallback(this.client, completer));
            } catch (RemoteException e) {
                SplitInstallClient.logger.error(e, "startInstall(%s)", moduleNames);
                // A RemoteException fails the caller's task, wrapped in a RuntimeException, and is
                // logged together with the module names.
                completer.trySetException(new RuntimeException(e));
            }
    }
}
