/*
 * Downloads, installs and opens a debug plugin, and opens a JSON viewer activity inside it.
 * debugPluginEnable checks the installed plugin version against a saved one. It then either starts
 * the debug activity at once or hands the release download URL to a background fetch task.
 * fetchDebugPlugin streams an APK into external storage and records its path in debugPluginPath.
 * Both launch methods fall back to the application context and add FLAG_ACTIVITY_NEW_TASK, since
 * they may run without an activity.
 */
package com.iqiyi.news.plugin.debug;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.iqiyi.App;
import com.iqiyi.news.PluginInstaller;
import com.iqiyi.news.ThreadPools;
import com.iqiyi.news.PluginState;
import com.iqiyi.news.VersionComparator;
import com.iqiyi.spkit.SPKit;
import com.limpoxe.fairy.core.FairyGlobal;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class PeckerPlugin {
    public static final String PACKAGE = "com.iqiyi.news.plugin.debug";
    public static final String ACTION_DEBUG = "com.iqiyi.news.plugin.debug.debugPlugin";
    static final String ARG_TITLE = "title";
    /**
     * Set only after a full successful download in fetchDebugPlugin; it stays null otherwise.
     */
    static String debugPluginPath = null;

    static final int DebugEnv = 1;
    static final int ReleaseEnv = 2;

    public static boolean getBgDebugFlag() {
        return PluginState.isEnabled(PeckerPlugin.PACKAGE);
    }

    public static boolean debugPluginEnable(Context context) {
        //第一步，检查debug内置插件是否安装和是否最新版
        boolean upToDate = checkPeckerVersion();
        //第二步，启DebugPlugin
        int type = SPKit.getInstance().getSettingSharedPrefs().getInt("debug_plugin_env");
        // The flag is true when the version check failed or the saved environment is not
        // ReleaseEnv, which routes to a download instead of a direct start. Because ReleaseEnv is
        // written right after, a second call with an up-to-date plugin starts the activity without
        // fetching.
        launchDebugPlugin(context, getReleasePeckerUrl(), !upToDate || type != ReleaseEnv);
        SPKit.getInstance().getSettingSharedPrefs().putInt("debug_plugin_env", ReleaseEnv);

        return true;
    }

    //比较已安装插件的版本和SP记录值
    static boolean checkPeckerVersion() {
        // When FairyGlobal.a(PACKAGE) is true the versions are not read, and the plugin is treated
        // as out of date.
        if (FairyGlobal.a(PACKAGE)) {
            return false;
        }
        //版本与插件中比较
        String installedVer = PluginInstaller.getPluginInfo(PACKAGE).getVersion();
        //保存版本与SP中比较
        String spVer = SPKit.getInstance().getDefaultSP().getString("pecker_plugin_version");
        //判断是否更新插件
        int type = VersionComparator.compare(installedVer, spVer);
        // By the comparator convention, a negative result means the installed version ranks below
        // the saved one, e.g. 1.0 against 1.1. The plugin state is then invalidated and false is
        // returned, which sends the caller to a download.
        if (type < 0) {
            PluginState.invalidate(PACKAGE);
            return false;
        }
        return true;
    }

    //安装本地已下载的调试插件并启动
    public static void debugLocalPluginEnable(Context context) {
        ThreadPools.executor.execute(new LocalDebugPluginInstallTask(context));
    }

    //安装并启动调试插件，容错IO操作
    static void launchDebugPlugin(Context context, String url, boolean installed) {
        // The boolean argument forces the download path; otherwise the activity starts on the
        // calling thread.
        if (FairyGlobal.a(PACKAGE) || installed) {
            ThreadPools.executor.execute(new DebugPluginFetchTask(url, context));
        } else {
            startDebug(context);
        }
    }

    static String getDebugPeckerUrl() {
        //debug环境从SP中获取地址
        return SPKit.getInstance().getDefaultSP().getString("debug_plugin_url", "");
    }

    static String getReleasePeckerUrl() {
        return SPKit.getInstance().getDefaultSP().getString("release_plugin_url", "");
    }

    static void startDebug(Context context) {
        if (context == null) {
            Context application = com.iqiyi.App.get().getApplicationContext();
            context = application;
        }
        // The activity is started only when FairyGlobal.a(PACKAGE) is false, the same test that
        // sends launchDebugPlugin to a download.
        if (!FairyGlobal.a(PACKAGE)) {
            Intent intent = new Intent(ACTION_DEBUG);
            intent.setPackage(PACKAGE);
            intent.putExtra(ARG_TITLE, "调试插件");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Returns null when external storage is not mounted or the plugins folder cannot be made;
     * otherwise plug "debugPlugin" gives <external files>/plugins/debugPlugin.apk.
     */
    static String getPluginDownloadPath(String plug) {
        String filePath = null;
        if (externalStorageAvailable()) {
            File file = App.get().getExternalFilesDir("plugins");
            if (file != null && createGoDir(file)) {
                filePath = file.getAbsolutePath() + File.separator + plug + ".apk";
            }
        }
        return filePath;
    }

    /**
     * Any exception from the storage query counts as unavailable.
     */
    static boolean externalStorageAvailable() {
        try {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    static boolean createGoDir(File fileDir) {
        return fileDir.exists() || fileDir.mkdirs();
    }

    static boolean fetchDebugPlugin(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        final byte[] buffer = new byte[1024 * 1];
        boolean suc = false;
        String path = getPluginDownloadPath("debugPlugin");
        ResponseBody rsp = null;
        RandomAccessFile fileOutputStream = null;
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            Request request = builder.build();
            OkHttpClient client = new OkHttpClient().newBuilder().build();
            // execute blocks on the network, so callers must run off the Android main thread.
            Response response = client.newCall(request).execute();
            if (!response.isSuccessful()) {
                // Keeping the body lets the finally block close it on a failed response.
                rsp = response.body();
                return false;
            }
            File file = new File(path);
            // An old download is deleted first, because opening it with RandomAccessFile does not
            // truncate it, and a shorter new APK would otherwise keep stale trailing bytes.
            if (file.exists()) {
                file.delete();
                if (file.createNewFile()) {
                    file.setWritable(true);
                    file.setReadable(true);
                }
            }
            rsp = response.body();
            if (null != rsp) {
                InputStream inputStream = rsp.byteStream();
                // Mode rwd writes each chunk's content to the device synchronously, and it creates
                // the file if it is missing.
                fileOutputStream = new RandomAccessFile(file, "rwd");
                int len = 0;
                while ((len = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                }
                fileOutputStream.close();
                debugPluginPath = path;
                suc = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (rsp != null) {
                rsp.close();
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return suc;
    }


    public static void startJsonDebugView(Context context, String jsonData) {
        if (context == null) {
            Context application = com.iqiyi.App.get().getApplicationContext();
            context = application;
        }
        final Intent intent = new Intent();
        intent.setComponent(new ComponentName(PACKAGE, "com.iqiyi.news.plugin.debug.jsonviewer.JSONViewerActivity"));
        Bundle bundle = new Bundle();
        // Empty or null JSON leaves the bundle without the key, rather than storing an empty
        // string.
        if (!TextUtils.isEmpty(jsonData)) {
            bundle.putString("bundle_json_object", jsonData);
        }
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
