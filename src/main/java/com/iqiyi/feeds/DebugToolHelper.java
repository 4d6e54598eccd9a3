package com.iqiyi.feeds;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.widget.Toast;

import com.iqiyi.spkit.SPKit;
import com.iqiyi.spkit.SettingSPKit;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The debug tool's actions: message dialog, build and patch details, file picks, schema jumps,
 * feed lookup, JS bridge page, hot fix and module files.
 */
public class DebugToolHelper {
    /** Folder under the app's files where installModule keeps module packages. */
    static final String MODULE_DIR = "debug_modules";

    public static void showMessageDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    static PackageInfo packageInfo() {
        Context context = AppContextHolder.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** When this build was installed or last updated on the device. */
    public static String getBuildTime() {
        PackageInfo info = packageInfo();
        return info == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(info.lastUpdateTime));
    }

    public static String getBuildUser() {
        return android.os.Build.USER;
    }

    /** The revision the build was made from; builds record none, so this is the version name. */
    public static String getGitRevision() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    public static String getPeckerVersion() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName + "(" + info.versionCode + ")";
    }

    /** The installed Tinker patch's versions, or null when no patch is installed. */
    public static HashMap getPatchInfo(com.iqiyi.App app) {
        Context context = app.getApplication();
        File patchDir = SharePatchFileUtil.getPatchDirectory(context);
        if (patchDir == null) {
            return null;
        }
        File infoFile = SharePatchFileUtil.getPatchInfoFile(patchDir.getAbsolutePath());
        if (!infoFile.exists()) {
            return null;
        }
        SharePatchInfo info = SharePatchInfo.readAndCheckPropertyWithLock(infoFile,
                SharePatchFileUtil.getPatchInfoLockFile(patchDir.getAbsolutePath()));
        if (info == null) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put(SharePatchInfo.OLD_VERSION, info.oldVersion);
        map.put(SharePatchInfo.NEW_VERSION, info.newVersion);
        return map;
    }

    /**
     * A readable path for a picked content Uri: the "_data" column when the provider has one,
     * else a copy of the content in the app's cache, under the picked file's name.
     */
    public static String getFilePath(Context context, Uri uri) {
        String name = "picked";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int data = cursor.getColumnIndex("_data");
                if (data >= 0 && !TextUtils.isEmpty(cursor.getString(data))) {
                    return cursor.getString(data);
                }
                int display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (display >= 0 && !TextUtils.isEmpty(cursor.getString(display))) {
                    name = new File(cursor.getString(display)).getName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        File out = new File(context.getCacheDir(), name);
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream os;
            try {
                os = new FileOutputStream(out);
            } catch (java.io.IOException e) {
                in.close();
                throw e;
            }
            copy(in, os);
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return getFilePath(context, uri);
    }

    static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /** Opens an app route or a web address, as a link from outside the app would. */
    public static void openSchema(Context context, String schema) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(schema));
            intent.setPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "无法打开: " + schema, Toast.LENGTH_SHORT).show();
        }
    }

    /** Loads one feed by its id; the answer is posted for the task id. */
    public static void searchNews(int taskId, long newsId) {
        FeedCardRequests.loadSingleFeed(taskId, newsId);
    }

    /** The page that the JS bridge debug entry loads. */
    public static void saveJsUrl(Context context, String url) {
        SPKit.getInstance().getDefaultSP().putString("debug_js_url", url);
        Toast.makeText(context, "已保存", Toast.LENGTH_SHORT).show();
    }

    public static void applyHotFix(Context context, String patchPath) {
        Beta.applyTinkerPatch(context, patchPath);
    }

    /** The names of the modules installed through installModule. */
    public static List<String> getModuleNames() {
        List<String> names = new ArrayList<>();
        File[] files = new File(AppContextHolder.getAppContext().getFilesDir(), MODULE_DIR).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".apk")) {
                    names.add(file.getName().substring(0, file.getName().length() - 4));
                }
            }
        }
        return names;
    }

    /**
     * Copies the module package in under its name, counts its version up by one and tells the
     * module screen to reload.
     */
    public static void installModule(String name, String path) {
        File dir = new File(AppContextHolder.getAppContext().getFilesDir(), MODULE_DIR);
        dir.mkdirs();
        try {
            InputStream in = new java.io.FileInputStream(path);
            OutputStream os;
            try {
                os = new FileOutputStream(new File(dir, name + ".apk"));
            } catch (java.io.IOException e) {
                in.close();
                throw e;
            }
            copy(in, os);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        int version = SettingSPKit.getInstance().getInt(name, 0) + 1;
        SettingSPKit.getInstance().putInt(name, version);
        EventBus.getDefault().post(new TextIntEvent(name, version));
    }
}
