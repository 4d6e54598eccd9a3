package org.velreren.android.plugin.config;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.App;

import java.io.File;
import java.util.List;

import org.velreren.video.module.plugincenter.exbean.OnLineInstance;

/**
 * Where plugin files live, how plugin versions compare, and the per-plugin switches.
 */
public class PluginConfig {
    private static final String DIR = "pluginapp";
    private static final String PREFS = "plugin_config";
    private static final String KEY_NOT_UNDER_WIFI = "allowed_download_not_under_wifi_";

    /**
     * The user's switch for downloading this plugin over a metered network; off unless set.
     */
    public static boolean allowedDownloadNotUnderWifi(String packageName) {
        return App.get().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_NOT_UNDER_WIFI + packageName, false);
    }

    /**
     * Orders by plugin_ver, then by plugin_gray_ver, comparing dotted numbers part by part.
     */
    public static int comparePluginVersion(OnLineInstance lhs, OnLineInstance rhs) {
        int result = compareVersion(lhs.plugin_ver, rhs.plugin_ver);
        return result != 0 ? result : compareVersion(lhs.plugin_gray_ver, rhs.plugin_gray_ver);
    }

    public static int compareVersion(String lhs, String rhs) {
        String[] l = TextUtils.isEmpty(lhs) ? new String[0] : lhs.split("\\.");
        String[] r = TextUtils.isEmpty(rhs) ? new String[0] : rhs.split("\\.");
        for (int i = 0; i < Math.max(l.length, r.length); i++) {
            long a = i < l.length ? parse(l[i]) : 0;
            long b = i < r.length ? parse(r[i]) : 0;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    private static long parse(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getFullSavePluginPath(String packageName) {
        return new File(App.get().getDir(DIR, Context.MODE_PRIVATE), packageName + ".apk").getAbsolutePath();
    }

    /**
     * A plugin apk put on the external storage by hand, for testing a plugin build.
     */
    public static String getSdcardApk(String packageName) {
        File dir = App.get().getExternalFilesDir(DIR);
        return new File(dir != null ? dir : App.get().getFilesDir(), packageName + ".apk").getAbsolutePath();
    }

    /**
     * An empty minimum supports every version.
     */
    public static boolean isSupportVersion(String packageName, String pluginVersion, String supportMinVersion) {
        return TextUtils.isEmpty(supportMinVersion) || compareVersion(pluginVersion, supportMinVersion) >= 0;
    }

    /**
     * Plugins run in the app's ":plugin" process.
     */
    public static boolean isPluginRunning(String packageName) {
        return pluginProcess() != null;
    }

    public static boolean killBackgroundPlugin(String packageName) {
        ActivityManager.RunningAppProcessInfo process = pluginProcess();
        if (process != null) {
            android.os.Process.killProcess(process.pid);
        }
        return true;
    }

    private static ActivityManager.RunningAppProcessInfo pluginProcess() {
        ActivityManager am = (ActivityManager) App.get().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            String name = App.get().getPackageName() + ":plugin";
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (name.equals(process.processName)) {
                    return process;
                }
            }
        }
        return null;
    }
}
