package com.iqiyi.feeds;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Client of the app store's split-install service: each request runs as a RemoteTask on the
 * service connection, and its callback completes the task handed back to the caller.
 */
final class SplitInstallClient {
    static final Logger logger = new Logger("SplitInstallClient");

    final String packageName;
    final SplitInstallServiceConnection connection;

    SplitInstallClient(Context context) {
        this.packageName = context.getPackageName();
        this.connection = new SplitInstallServiceConnection(context);
    }

    /** One bundle per module, under the key the service reads. */
    static List<Bundle> wrapModuleNames(Collection<String> moduleNames) {
        ArrayList<Bundle> bundles = new ArrayList<>(moduleNames.size());
        for (String name : moduleNames) {
            Bundle bundle = new Bundle();
            bundle.putString("module_name", name);
            bundles.add(bundle);
        }
        return bundles;
    }

    static Bundle defaultOptions() {
        Bundle options = new Bundle();
        options.putInt("playcore_version_code", 10400);
        return options;
    }

    PlayCoreTask<Integer> startInstall(List<String> moduleNames) {
        PlayCoreTaskCompletionSource<Integer> completer = new PlayCoreTaskCompletionSource<>();
        connection.run(new StartInstallTask(this, completer, moduleNames, completer));
        return completer.getTask();
    }

    PlayCoreTask<Void> deferredUninstall(List<String> moduleNames) {
        PlayCoreTaskCompletionSource<Void> completer = new PlayCoreTaskCompletionSource<>();
        connection.run(new DeferredUninstallTask(this, completer, moduleNames, completer));
        return completer.getTask();
    }

    /** Lets go of the install service once the caller is done with it. */
    void release() {
        connection.release();
    }

    static final class Logger {
        private final String tag;

        Logger(String tag) {
            this.tag = tag;
        }

        void error(Throwable e, String format, Object... args) {
            Log.e(tag, String.format(format, args), e);
        }
    }
}
