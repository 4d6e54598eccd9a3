package com.iqiyi.news.utils;

import android.content.Context;
import android.os.Build;

import com.iqiyi.App;
import com.iqiyi.feeds.DeviceIdManager;
import com.iqiyi.feeds.QyIdUtils;
import com.iqiyi.news.LocalStorage;

/**
 * The news pages' system helpers: those of the data source's SystemUtil, plus the device ids,
 * the old-user flag and the web user agent suffix.
 */
public class SystemUtil extends com.iqiyi.datasource.utils.SystemUtil {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    private static Context context() {
        return sContext != null ? sContext : App.get();
    }

    /** Whether the flag under key was recorded on an earlier start, i.e. this is an old user. */
    public static boolean getIsOldUser(Context context, String key) {
        return LocalStorage.getInstance(context).getBoolean(key, false);
    }

    public static boolean isOlderUserCheck(String key) {
        return getIsOldUser(context(), key);
    }

    public static String getDeviceId(Context context) {
        return DeviceIdManager.getDeviceId(context);
    }

    public static String getQiyiId() {
        return QyIdUtils.getQiyiId(context());
    }

    public static boolean isNotifyEnable() {
        return isNotifyEnable(context());
    }

    public static boolean isOppo() {
        return "OPPO".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Appended to the web views' user agent so pages know the app and its version. */
    public static String toutiaoSuffixUA(Context context) {
        return " iqiyinews/" + getVersionName(context);
    }
}
