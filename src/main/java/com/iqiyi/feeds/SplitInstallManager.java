/*
 * Lists the operations for installing feature modules, uninstalling them later, querying which are
 * present and listening for install state changes.
 */
package com.iqiyi.feeds;

import java.util.List;
import java.util.Set;

public interface SplitInstallManager {
    PlayCoreTask<Integer> startInstall(SplitInstallRequest request);

    PlayCoreTask<Void> deferredUninstall(List<String> moduleNames);

    Set<String> getInstalledModules();

    void registerListener(SplitInstallStateListener listener);

    void unregisterListener(SplitInstallStateListener listener);
}
