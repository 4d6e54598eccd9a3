package com.iqiyi.feeds;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;

/**
 * Stand-in for the binding to the app store's split-install service (the store's own service, not
 * on this machine). No store answers here: every install or uninstall request gets the
 * service-not-available error (-2); modules bundled into the APK are found without it.
 */
final class SplitInstallServiceConnection {
    private final Service service = new Service();

    SplitInstallServiceConnection(Context context) {
    }

    void run(RemoteTask task) {
        task.run();
    }

    /** Nothing is bound, so there is nothing to unbind. */
    void release() {
    }

    Service getService() {
        return service;
    }

    static final class Service {
        /** startInstall */
        void a(String packageName, List<Bundle> modules, Bundle options, InstallServiceCallback<?> callback)
                throws RemoteException {
            callback.onError(notAvailable());
        }

        /** deferredUninstall */
        void b(String packageName, List<Bundle> modules, Bundle options, InstallServiceCallback<?> callback)
                throws RemoteException {
            callback.onError(notAvailable());
        }

        private static Bundle notAvailable() {
            Bundle bundle = new Bundle();
            bundle.putInt("error_code", -2);
            return bundle;
        }
    }
}
