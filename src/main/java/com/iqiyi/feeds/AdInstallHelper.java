/*
 * Static helpers for ad app installs: checking for and launching installed packages, starting a
 * tracked download, and firing tracking URLs. startAdDownload registers a progress listener that
 * acts at progress 0 and 100. At 100 the download-start event runs, and for outer ads it caches
 * the ad as JSON with a timestamp. reportInstallComplete later reads that cache back, if it is
 * under an hour old, to report the install. Several methods use the application context held by
 * AdPlatformFactory, so it must be set first.
 */
package com.iqiyi.feeds;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.iqiyi.downloadgo.DGOUtils;
import com.iqiyi.downloadgo.DGoDownloadListener;
import com.iqiyi.downloadgo.DownloadGo;
import com.iqiyi.downloadgo.task.DGoTask;
import com.iqiyi.spkit.SPKit;

import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import venus.ad.ADInfo;

public class AdInstallHelper {

    /**
     * 根据包名获取启动Intent
     */
    public static Intent getLaunchIntent(Context context, String packageName) {
        // Returns null for an empty name, or when no launcher activity of that package is found.
        if (TextUtils.isEmpty(packageName)) return null;
        PackageManager pm = context.getPackageManager();
        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Lists the activities that answer the main/launcher intent; the first one whose package
        // matches is used.
        List<ResolveInfo> list = pm.queryIntentActivities(launchIntent, PackageManager.GET_ACTIVITIES);
        String className = null;
        for (int i = 0; i < list.size(); i++) {   // 遍历所有主入口Activity，并找到包名匹配的那个
            ResolveInfo info = list.get(i);
            if (info.activityInfo.packageName.equals(packageName)) {
                className = info.activityInfo.name;
                break;
            }
        }
        if (TextUtils.isEmpty(className)) return null;
        launchIntent.setComponent(new ComponentName(packageName, className));
        return launchIntent;
    }

    public static DGoTask createDownloadTask(String url, String title) {
        DGoTask dGoTask = DGOUtils.createDownLoadTask(url, 0, title);
        return dGoTask;
    }

    /**
     * 获取一小时内缓存的安装信息
     *
     * @return
     */
    public static String getRecentInstallInfo() {
        long lastTime = SPKit.getInstance().getSettingSharedPrefs().getLong("ad_install_package_TIME");

        // Example: info cached at time T is returned until T + 3,600,000 ms, one hour later; after
        // that null is returned, whatever is stored.
        if (System.currentTimeMillis() - lastTime > 3600000L) {
            return null;
        }

        return SPKit.getInstance().getSettingSharedPrefs().getString("ad_install_package_info");
    }

    private static void onDownloadStatusChanged(DGoDownloadListener downloadListener, ADInfo adInfo, String pkName, String variable, final int progresss) {
        // Only progress 0 and 100 act; values in between are ignored. At 100 the listener is
        // unregistered, so no further progress reaches it.
        if (progresss == 100) {
            downloadListener.unregister();
            AdPlatformFactory.getPlatform(adInfo)
                             .getTracker()
                             .onDownloadStart(adInfo, null);
        } else if (progresss == 0) {
            //开始下载上报
            Toast.makeText(AdPlatformFactory.appContext, pkName + "开始下载", Toast.LENGTH_SHORT).show();

            AdPlatformFactory.getPlatform(adInfo)
                             .getTracker()
                             .onDeepLinkStart(adInfo, null);
        }
    }

    public static void reportInstallComplete(String pkgName) {
        String recentInstallInfoString = getRecentInstallInfo();

        if (!TextUtils.isEmpty(recentInstallInfoString)) {
            // The cached JSON is parsed back into an ADInfo so its platform's tracker can report
            // the finished install.
            ADInfo installInfo = JSONObject.parseObject(recentInstallInfoString, ADInfo.class);
            //上报安装完成
            if (installInfo != null) {
                AdPlatformFactory.getPlatform(installInfo)
                                 .getTracker()
                                 .onDownloadFinish(installInfo, null);
            }
        }
    }

    public static void pingUrls(List<String> urls) {
        if (NullSafeCollections.isEmpty(urls)) return;

        // One new client per call; each URL is sent on its own thread, so this returns before any
        // request completes.
        OkHttpClient okHttpClient = new OkHttpClient();
        for (String url : urls) {
            final Call call = okHttpClient.newCall(new Request.Builder().url(url).build());

            new Thread(() -> executeCall(call)).start();
        }
    }

    private static void executeCall(Call call) {
        try {
            // clone() makes a fresh call from the prepared one; exceptions are only printed, never
            // rethrown.
            call.clone()
                .execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 缓存安装信息（安装完成后的逻辑依赖于安装信息）
     *
     * @param adInfo
     */
    public static void cacheInstallInfo(ADInfo adInfo, String json) {

        // A null ad skips caching; the json text is stored as given, with the current time as the
        // stamp that getRecentInstallInfo checks.
        if (adInfo == null) return;

        SPKit.getInstance().getSettingSharedPrefs().putString("ad_install_package_info", json);
        SPKit.getInstance().getSettingSharedPrefs().putLong("ad_install_package_TIME", System.currentTimeMillis());
    }

    public static void startAdDownload(ADInfo adInfo, String downloadUrl, String TITLE) {
        if (adInfo == null) return;

        DGoTask task = AdInstallHelper.createDownloadTask(downloadUrl, TITLE);
        DGoDownloadListener downloadListener = new DGoDownloadListener(task.goTaskId);
        // TITLE is also the name shown in the start toast.
        downloadListener.setProgressListener((variable, progresss) -> AdInstallHelper.onDownloadStatusChanged(downloadListener, adInfo, TITLE, variable, progresss));
        // Registered before the task is handed to the downloader, so the listener is already in
        // place when progress starts.
        downloadListener.registerListener();

        DownloadGo.getInstance()
                  .addTaskForAD(AdPlatformFactory.appContext, task, null);
    }

    public static boolean isPackageInstalled(String pkgName) {
        // Installed means the package manager returns info without NameNotFoundException; an empty
        // name never counts as installed.
        if (TextUtils.isEmpty(pkgName)) return false;

        boolean packageInstalled = true;
        try {
            AdPlatformFactory.appContext.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_GIDS);
        } catch (PackageManager.NameNotFoundException e) {
            packageInstalled = false;
        }
        return packageInstalled;
    }

    public static void launchApp(String packageName) {
        Intent launchIntentForPackage = getLaunchIntent(AdPlatformFactory.appContext.getApplicationContext(), packageName);
        // Nothing launches when no launcher activity is found.
        if (launchIntentForPackage == null) return;
        AdPlatformFactory.appContext.getApplicationContext()
                                    .startActivity(launchIntentForPackage);
    }

    public static String getApkPackageName(String path) {
        if (TextUtils.isEmpty(path)) return null;
        PackageManager pm = AdPlatformFactory.appContext
                .getPackageManager();
        // Reads the package name from an archive file; returns null for an empty path or an
        // archive that cannot be read.
        PackageInfo pkgInfo = pm.getPackageArchiveInfo(path,
                PackageManager.GET_ACTIVITIES);
        if (pkgInfo != null) {
            return pkgInfo.applicationInfo.packageName;
        }
        return null;
    }
}
