/*
 * Holds static logging settings and a cached lookup of the app's version name; getVersionName is
 * its only method. That method asks the PackageManager once for the application package's
 * versionName and keeps the result in a static field. Later calls return the cached value whatever
 * context they pass.
 */
package com.iqiyi.qiyipingback.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.Keep;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class FileLog {

    private static final String TAG = "FileLog";
    public static Boolean enabled = true;
    private static Boolean consoleEnabled = true;
    private static char logLevel = 'v';
    private static String logDir = "/sdcard/PingbackLog/";
    private static int fileIndex = 0;
    private static String currentFileName = null;
    private static Map<String, String> fileTimestamps = new HashMap<>();
    private static Object lock = new Object();

    private static String versionNameCache = null;
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * @param context 用于读取包信息，结果会被缓存
     * @return 获取当前包的版本号
     */
    @Keep
    public static String getVersionName(Context context) {
        // The lookup runs only while the cache is null. If any exception escapes the inner block,
        // such as a null context, nothing is stored, the method returns null, and the next call
        // retries.
        if (versionNameCache == null) {
            try {
                String result = "";
                Context app = context.getApplicationContext();
                try {
                    PackageManager manager = app.getPackageManager();
                    PackageInfo info = manager.getPackageInfo(app.getPackageName(), 0);
                    result = info.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // On NameNotFoundException, result keeps its initial value and that is cached, so
                // the lookup is not retried. A null versionName leaves the cache null, so the next
                // call does retry.
                versionNameCache = result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return versionNameCache;
    }

}
