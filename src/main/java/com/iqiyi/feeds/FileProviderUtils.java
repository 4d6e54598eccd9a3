/*
 * Builds shareable file URIs, grants other apps access to them, and reads and writes text files
 * under per-path ReentrantReadWriteLock locks. Readers share a lock's read side and writers take
 * its write side. The locks map and the lockUsers counts are kept together: getLock registers a
 * user and releaseLock removes one, dropping the lock once no user, holder or waiter remains.
 * readFile keys its lock by the file's absolute path, while writeFile keys it by the path string
 * as passed. Both therefore share a lock only when the caller passes an absolute path.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class FileProviderUtils {
    private static ConcurrentMap<String, ReentrantReadWriteLock> locks = new ConcurrentHashMap<String, ReentrantReadWriteLock>();
    // Number of callers between getLock and releaseLock per path; guarded by the monitor of locks.
    private static Map<String, Integer> lockUsers = new HashMap<String, Integer>();


    private static String TAG = FileProviderUtils.class.toString();
    private static Resources resources = null;
    private static String lastPath = null;

    public static Uri getFileUri(Context context, String path) {
        if (android.text.TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            } catch (IllegalArgumentException e) {
                return Uri.fromFile(file);
            }
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * Returns "" when the file is null or missing, or when reading fails, because str is assigned
     * only after the whole file has been copied. A null or empty charset uses the platform
     * default. An unknown charset name throws inside the try and also yields "".
     */
    public static String readFile(File file, String bodyCharset) {
        String str = "";
        if (file != null && file.exists()) {
            Writer writer = new StringWriter();
            ReentrantReadWriteLock lock;
            FileInputStream fis = null;
            Reader reader = null;
            try {
                lock = getLock(file.getAbsolutePath());
                lock.readLock().lock();
            } catch (Exception e) {
                if (NoOpDebugLog.isDebug()) {
                    CaughtExceptionLogger.printStackTrace(e);
                    throw new RuntimeException(e);
                }
                return "";
            }
            try {
                fis = new FileInputStream(file);
                if (TextUtils.isEmpty(bodyCharset)) {
                    reader = new InputStreamReader(fis);
                } else {
                    reader = new InputStreamReader(fis, bodyCharset);
                }
                char[] buffer = new char[4096];
                int n;
                // Copies the file in chunks of up to 4096 chars until read returns -1 at the end
                // of the stream.
                while (-1 != (n = reader.read(buffer))) {
                    writer.write(buffer, 0, n);
                }
                str = writer.toString();
            } catch (Exception e2) {
                CaughtExceptionLogger.printStackTrace(e2);
            } finally {
                if (reader != null) {
                    closeQuietly(reader);
                }
                closeQuietly(writer);
                if (fis != null) {
                    closeQuietly(fis);
                }
                // The unlock must come before releaseLock, which drops the entry only when the
                // current thread no longer holds the read lock.
                lock.readLock().unlock();
                releaseLock(file.getAbsolutePath());
            }
        }
        return str;
    }

    public static String readFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return "";
        }
        return readFile(file, null);
    }

    /**
     * Grants read and write permission on the URI to every package with an activity that matches
     * the intent, so those apps can open a content URI made by getFileUri.
     */
    public static void grantUriPermissionToApps(Context context, Intent intent, Uri fileUri) {
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo: resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    /**
     * Ignores null; an IOException from close is logged rather than thrown.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            CaughtExceptionLogger.printStackTrace(ioe);
        }
    }
    /**
     * Overwrites the file rather than appending to it.
     */
    public static boolean writeFile(String content, String path) {
        return writeFile(content, path, false);
    }

    public static boolean writeFile(String content, String path, boolean append) {
        // Null content returns false without touching the file; an empty string still creates or
        // truncates the file.
        if (content == null) {
            return false;
        }
        BufferedWriter writer = null;
        BufferedReader reader = null;
        FileWriter fileWriter = null;
        ReentrantReadWriteLock lock = getLock(path);
        try {
            lock.writeLock().lock();
            File file = new File(path);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            if (!file.exists()) {
                file.createNewFile();
            }
            // With append false, FileWriter truncates any existing content; with append true, it
            // writes after it.
            fileWriter = new FileWriter(file, append);
            reader = new BufferedReader(new StringReader(content));
            writer = new BufferedWriter(fileWriter);
            char[] buffer = new char[4096];
            int n;
            while (-1 != (n = reader.read(buffer))) {
                writer.write(buffer, 0, n);
            }
            // The flush happens before returning true, so the data has reached the FileWriter
            // before the finally block closes the streams.
            writer.flush();
            return true;
        } catch (Exception e) {
            CaughtExceptionLogger.printStackTrace(e);
        } finally {
            if (reader != null) {
                closeQuietly(reader);
            }
            if (writer != null) {
                closeQuietly(writer);
            }
            if (fileWriter != null) {
                closeQuietly(fileWriter);
            }
            // The write lock is released before releaseLock so that its hold-count check can see
            // that no lock is held and drop the entry.
            if (lock != null) {
                lock.writeLock().unlock();
            }
            releaseLock(path);
        }
        return false;
    }

    /**
     * Returns -1 for an empty path, a missing path or a directory; otherwise it returns the size
     * in bytes.
     */
    public static long getFileLength(String path) {
        if (TextUtils.isEmpty(path)) {
            return -1;
        }
        File f = new File(path);
        if (!f.exists() || !f.isFile()) {
            return -1;
        }
        return f.length();
    }

    private static ReentrantReadWriteLock getLock(String path) {
        synchronized (locks) {
            Integer users = lockUsers.get(path);
            // Each call adds a user, so every getLock must be paired with a releaseLock for the
            // same path string.
            lockUsers.put(path, users == null ? 1 : users + 1);
            if (locks.containsKey(path)) {
                return locks.get(path);
            }
            if (!locks.containsKey(path)) {
                locks.put(path, new ReentrantReadWriteLock());
            }
            return locks.get(path);
        }
    }

    /**
     * The entry is dropped only when no other caller that obtained it through getLock still uses it,
     * no thread is queued and the current thread holds neither the read nor the write lock. The next
     * getLock for this path then creates a new lock.
     */
    private static void releaseLock(String path) {
        synchronized (locks) {
            Integer users = lockUsers.get(path);
            // For example, with 2 users the count drops to 1 and the lock is kept for the caller
            // that is still using it.
            if (users != null && users > 1) {
                lockUsers.put(path, users - 1);
                return;
            }
            lockUsers.remove(path);
            if (locks.containsKey(path)) {
                ReentrantReadWriteLock lock = locks.get(path);
                // The hold counts describe only the current thread, while hasQueuedThreads covers
                // threads waiting to acquire the lock.
                if (!lock.hasQueuedThreads() && lock.getReadHoldCount() == 0 && lock.getWriteHoldCount() == 0) {
                    locks.remove(path);
                }
            }
        }
    }
}
