/*
 * Reports which feature modules are present and starts installs and deferred uninstalls. The
 * present set is the fused module names from the app's manifest meta-data plus, from API 21, the
 * base names of non-config splits reported by the package manager; if that set is empty, the
 * FusedModuleSourceHolder source answers instead. startInstall skips the client when every
 * requested module is present, posting an AlreadyInstalledTask on the main thread and returning a
 * finished task with 0. Other installs and every uninstall go to SplitInstallClient, and listener
 * calls go to a SplitInstallListenerRegistry.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class SplitInstallManagerImpl implements SplitInstallManager {
    private final Context context;
    private final String packageName;
    private final SplitInstallClient client;
    private final Handler mainHandler;
    private SplitInstallListenerRegistry registry;

    SplitInstallManagerImpl(SplitInstallClient client, Context context) {
        this(client, context, context.getPackageName());
    }

    private SplitInstallManagerImpl(SplitInstallClient client, Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
        this.client = client;
        // Bound to the main looper, so AlreadyInstalledTask runs on the main thread whichever
        // thread calls startInstall.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.registry = new SplitInstallListenerRegistry(context);
    }

    // Drops the ".config." suffix of a config split, keeping the module name.
    private String getBaseModuleName(String splitName) {
        // For example "feature.config.xxhdpi" splits into "feature" and "xxhdpi", giving
        // "feature"; a name without the marker comes back whole.
        return splitName.split("\\.config\\.")[0];
    }

    private Set<String> getInstalledSplits() {
        // Split names are added into this fresh set, so the result is the union of meta-data
        // modules and split modules.
        Set<String> modules = this.getFusedModules();
        // PackageInfo.splitNames needs API 21, so earlier versions report only the fused modules.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return modules;
        } else {
            String[] splitNames = this.getSplitNames();
            if (splitNames == null) {
                Log.d("SplitInstallManagerImpl", "No splits are found or app cannot be found in package manager.");
                return modules;
            } else {
                String joined = Arrays.toString(splitNames);
                Log.d("SplitInstallManagerImpl", joined.length() != 0 ? "Split names are: ".concat(joined) : "Split names are: ");
                String[] names = splitNames;
                int count = splitNames.length;

                for(int i = 0; i < count; ++i) {
                    String splitName = names[i];
                    // Names beginning with "config." are skipped, so only feature splits add a
                    // module; "config.arm64_v8a" adds nothing.
                    if (!splitName.startsWith("config.")) {
                        modules.add(this.getBaseModuleName(splitName));
                    }
                }

                return modules;
            }
        }
    }

    private Set<String> getFusedModules() {
        HashSet<String> modules = new HashSet<>();

        ApplicationInfo applicationInfo;
        try {
            // Without GET_META_DATA, metaData would be null.
            applicationInfo = this.context.getPackageManager().getApplicationInfo(this.packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup yields an empty set rather than an exception.
            Log.w("SplitInstallManagerImpl", "App is not found in PackageManager");
            return modules;
        }

        if (applicationInfo != null && applicationInfo.metaData != null) {
            String fusedModules = applicationInfo.metaData.getString("shadow.bundletool.com.android.dynamic.apk.fused.modules");
            if (fusedModules != null && !fusedModules.isEmpty()) {
                // Limit -1 keeps trailing empty pieces, and the next line drops empties: "a,,b,"
                // gives {"a", "b"}.
                Collections.addAll(modules, fusedModules.split(",", -1));
                modules.remove("");
                return modules;
            } else {
                Log.d("SplitInstallManagerImpl", "App has no fused modules.");
                return modules;
            }
        } else {
            Log.d("SplitInstallManagerImpl", "App has no applicationInfo or metaData");
            return modules;
        }
    }

    @RequiresApi(
            api = 21
    )
    private String[] getSplitNames() {
        try {
            PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.packageName, 0);
            // A null result from either branch makes getInstalledSplits fall back to the fused
            // modules alone.
            return packageInfo != null ? packageInfo.splitNames : null;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("SplitInstallManagerImpl", "App is not found in PackageManager");
            return null;
        }
    }

    @Override
    public PlayCoreTask<Integer> startInstall(SplitInstallRequest request) {
        // containsAll is true for an empty module list, so a request with no names is also treated
        // as already installed.
        if (this.getInstalledModules().containsAll(request.getModuleNames())) {
            this.mainHandler.post(new AlreadyInstalledTask(this, request));
            // The 0 is not a session id from the service; the task is already successful, so
            // listeners added later run at once on their executor.
            return Tasks.forResult(0);
        } else {
            // Only this branch contacts the service; its task completes when the service callback
            // or the remote call reports back.
            return this.client.startInstall(request.getModuleNames());
        }
    }

    @Override
    public PlayCoreTask<Void> deferredUninstall(List<String> moduleNames) {
        return this.client.deferredUninstall(moduleNames);
    }

    @Override
    public Set<String> getInstalledModules() {
        Set<String> modules = this.getInstalledSplits();
        // If both the meta-data and the split names give nothing, the process-wide
        // FusedModuleSource answers instead.
        if (modules != null && !modules.isEmpty()) {
            return modules;
        } else {
            FusedModuleSource source = FusedModuleSourceHolder.getSource();
            return source.getFusedModules();
        }
    }

    @Override
    public void registerListener(SplitInstallStateListener listener) {
        // Listeners are kept by the registry built in the constructor, not by the client.
        this.getRegistry().register(listener);
    }

    SplitInstallListenerRegistry getRegistry() {
        return this.registry;
    }

    @Override
    public void unregisterListener(SplitInstallStateListener listener) {
        this.getRegistry().unregister(listener);
    }
}
