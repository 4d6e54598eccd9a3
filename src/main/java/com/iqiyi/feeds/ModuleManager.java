package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;

/**
 * The app's on-demand modules (splits): which are installed, and starting a module's screen.
 */
public class ModuleManager {
    private static final ModuleManager instance = new ModuleManager();

    public static ModuleManager getInstance() {
        return instance;
    }

    public SplitInstallManager getSplitManager() {
        return SplitInstallManagerFactory.create(AppContextHolder.getAppContext());
    }

    public boolean isInstalled(String moduleName) {
        return getSplitManager().getInstalledModules().contains(moduleName);
    }

    /** Starts the module's activity of the class name, with the intent's extras if one is given. */
    public void startModule(Context context, Intent intent, String activityClassName) {
        Intent start = intent == null ? new Intent() : intent;
        start.setClassName(context.getPackageName(), activityClassName);
        if (!(context instanceof Activity)) {
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(start);
    }
}
