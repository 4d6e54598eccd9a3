/*
 * Finds a cache directory, trying external storage first and then internal storage, and appends
 * timestamped log lines to one configured file. Logging stays off until setFilePath gives a
 * non-null path and an enable flag of true. Each public writeLog call formats a line and passes it
 * to the private writeLog, which hands it to MLTFileUtils.appendToFileEnd. The shared Date and
 * time formatter are only used inside a lock on the class.
 */
package com.iqiyi.mlt.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MLTLogCacheUtil {
    /**
     * Time-of-day prefix formatter; it is only touched under the class lock because
     * SimpleDateFormat is not thread-safe.
     */
    private static DateFormat formatter;
    private static Date curDate;
    private static boolean mEnableCacheLog;
    private static String mFilePath;

    static {
        mFilePath = null;
        MLTLogCacheUtil.formatter = new SimpleDateFormat("HH:mm:ss.SSS");
        MLTLogCacheUtil.curDate = new Date();
        MLTLogCacheUtil.mEnableCacheLog = false;
    }

    /**
     * Returns the external directory when there is one, otherwise the internal one, and tries to
     * create it. A directory whose mkdirs failed is still returned, so callers can get a path that
     * does not exist; null comes back only when both lookups give null.
     */
    public static File getCacheDirectory(final Context mContext, final String name) {
        File cacheDirectory = getExternalCacheDirectory(mContext, name);
        if (cacheDirectory == null) {
            cacheDirectory = getInternalCacheDirectory(mContext, name);
        }
        if (cacheDirectory == null) {
            Log.e("getCacheDirectory", "getCacheDirectory fail ,the reason is mobile phone unknown exception !");
        } else if (!cacheDirectory.exists() && !cacheDirectory.mkdirs()) {
            Log.e("getCacheDirectory", "getCacheDirectory fail ,the reason is make directory fail !");
        }
        return cacheDirectory;
    }

    public static File getExternalCacheDirectory(final Context context, final String s) {
        File file = null;
        // Any storage state other than "mounted" logs and returns null.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            if (TextUtils.isEmpty(s)) {
                file = context.getExternalCacheDir();
            }
            else {
                file = context.getExternalFilesDir(s);
            }
            File file2 = file;
            // When the platform call gives null, the path is built by hand: name "logs" gives
            // <external root>/Android/data/<package>/cache/logs.
            if (file == null) {
                file2 = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/cache/" + s);
            }
            if (file2 == null) {
                Log.e("getExternalDirectory", "getExternalDirectory fail ,the reason is sdCard unknown exception !");
                file = file2;
            }
            else {
                file = file2;
                if (!file2.exists()) {
                    file = file2;
                    if (!file2.mkdirs()) {
                        Log.e("getExternalDirectory", "getExternalDirectory fail ,the reason is make directory fail !");
                        // A failed mkdirs still returns the uncreated path rather than null.
                        return file2;
                    }
                }
            }
        }
        else {
            Log.e("getExternalDirectory", "getExternalDirectory fail ,the reason is sdCard nonexistence or sdCard mount fail !");
        }
        return file;
    }

    public static File getInternalCacheDirectory(final Context context, final String s) {
        File file;
        // An empty name selects the app cache directory; any other name becomes a subdirectory of
        // the files directory.
        if (TextUtils.isEmpty(s)) {
            file = context.getCacheDir();
        }
        else {
            file = new File(context.getFilesDir(), s);
        }
        File dir = file;
        if (!file.exists()) {
            dir = file;
            if (!file.mkdirs()) {
                Log.e("getInternalDirectory", "getInternalDirectory fail ,the reason is make directory fail !");
                dir = file;
            }
        }
        return dir;
    }

    /**
     * Joins the toString of each non-null element with one space after each, so the result ends in
     * a space: ("a", null, 3) gives "a 3 ". A null or empty array gives "".
     */
    public static String joinString(final Object... array) {
        String string = "";
        if (array != null) {
            int n = array.length;
            if (n > 0) {
                final StringBuilder sb = new StringBuilder(string);
                for (n = 0; n < array.length; ++n) {
                    if (array[n] != null) {
                        sb.append(array[n].toString()).append(" ");
                    }
                }
                string = sb.toString();
            }
        }
        return string;
    }

    /**
     * Stores the target file and switch, then logs an "init" line carrying the full date and time;
     * that line is written only if the new path is non-null and logging is enabled.
     */
    public static void setFilePath(final String mFilePath, final boolean mEnableCacheLog) {
        MLTLogCacheUtil.mFilePath = mFilePath;
        MLTLogCacheUtil.mEnableCacheLog = mEnableCacheLog;
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        final String initTime;
        synchronized (MLTLogCacheUtil.class) {
            MLTLogCacheUtil.curDate.setTime(System.currentTimeMillis());
            initTime = simpleDateFormat.format(MLTLogCacheUtil.curDate);
        }
        writeLog("init", initTime);
    }

    private static void writeLog(final String s) {
        // Both the path and the flag must be set, otherwise the line is dropped without notice.
        if (MLTLogCacheUtil.mFilePath != null && MLTLogCacheUtil.mEnableCacheLog) {
            MLTFileUtils.appendToFileEnd(MLTLogCacheUtil.mFilePath, s);
        }
    }

    /**
     * Builds "time[tag]args\n": writeLog("net", "ok", 200) at 12:00:00.000 yields
     * "12:00:00.000[net]ok 200 \n".
     */
    public static void writeLog(String s, final  Object... array) {
        final StringBuilder sb;
        // Only the timestamp is made under the lock; the rest is built and written outside it, so
        // lines from different threads may reach the file out of timestamp order.
        synchronized (MLTLogCacheUtil.class) {
            MLTLogCacheUtil.curDate.setTime(System.currentTimeMillis());
            sb = new StringBuilder(MLTLogCacheUtil.formatter.format(MLTLogCacheUtil.curDate));
        }
        sb.append("[").append(s).append("]").append(joinString(array)).append("\n");
        s = sb.toString();
        writeLog("" + s);
    }

}
