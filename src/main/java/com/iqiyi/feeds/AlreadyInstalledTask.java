package com.iqiyi.feeds;

/**
 * Reports a request whose modules are all present as installed (session 0) to the listeners.
 */
final class AlreadyInstalledTask implements Runnable {
    private final SplitInstallManagerImpl manager;
    private final SplitInstallRequest request;

    AlreadyInstalledTask(SplitInstallManagerImpl manager, SplitInstallRequest request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void run() {
        manager.getRegistry().notifyListeners(
                new SplitInstallState(0, SplitInstallState.INSTALLED, request.getModuleNames()));
    }
}
