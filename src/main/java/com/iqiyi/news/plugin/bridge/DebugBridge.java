/*
 * Static entry points, kept by @Keep, that a debug plugin calls to reach host-app features: plugin
 * install and listing, skins, hotfix patch download, web and video screens, device and build info,
 * and debug switches held by a DebugTaskService in the main process. Many methods simply forward
 * to one host helper. The patch download is the one multi-step path: saveCSSFile hands a
 * DownloadUpdateTask to ThreadPools.BACKGROUND, which calls download, which retries downloadStart
 * and reports through updateToast. updateToast posts a ToastRunnable to the UI thread so
 * background work can show messages.
 */
package com.iqiyi.news.plugin.bridge;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.widget.Toast;

import com.iqiyi.App;
import com.iqiyi.news.ProcessServiceProvider;
import com.iqiyi.news.ServerConfig;
import com.iqiyi.news.QiyiIdProvider;
import com.iqiyi.news.DynamicsLoader;
import com.iqiyi.news.PluginInstaller;
import com.iqiyi.news.WebLauncher;
import com.iqiyi.news.DeviceInfoHelper;
import com.iqiyi.news.UriUtils;
import com.iqiyi.news.HotfixManager;
import com.iqiyi.news.AppInstallChecker;
import com.iqiyi.news.TaskExecutor;
import com.iqiyi.news.QyIdHelper;
import com.iqiyi.news.TinkerHelper;
import com.iqiyi.news.ModuleManager;
import com.iqiyi.news.NetworkStatus;
import com.iqiyi.news.ThreadPools;
import com.iqiyi.news.VideoRotateLauncher;
import com.iqiyi.news.PluginState;
import com.iqiyi.news.StreamUtils;
import com.iqiyi.news.PluginDescriptorHelper;
import com.iqiyi.news.FeedClickHandler;
import com.iqiyi.news.mq.util.ProcessUtil;
import com.iqiyi.news.SkinFileManager;
import com.iqiyi.news.SkinManager;
import com.iqiyi.news.IntentRouter;
import com.iqiyi.news.plugin.debug.DebugPluginInfo;
import com.iqiyi.news.plugin.debug.DebugSwitchEntity;
import com.iqiyi.news.plugin.debug.DebugTaskService;
import com.iqiyi.news.plugin.debug.PeckerRXManager;
import com.iqiyi.news.ui.activity.JSBridgeWebViewActivity;
import com.iqiyi.news.videougc.common.bean.VideoExtraDataTransferBean;
import com.iqiyi.news.widgets.TextToast;
import com.iqiyi.spkit.SPKit;
import com.limpoxe.fairy.content.PluginDescriptor;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import venus.FeedsInfo;

@Keep
public class DebugBridge {
    /**
     * Returns false at once when the network is off. Otherwise it calls downloadStart up to 11
     * times, since once runs from 0 to 10. Between tries it sleeps 5000 + once * 1000 ms: 6000 ms
     * after the first failure, then 7000, 8000 and 9000, and 10000 ms from once = 5 on, where the
     * cap is reached. Every try targets the same HotfixManager download path, which downloadStart
     * clears first.
     */
    static boolean download(OkHttpClient httpClient, Context context, String apkUrl) {
        if (AppInstallChecker.getNetworkStatus() == NetworkStatus.OFF) {
            updateToast(context, "请检查网络！");
            return false;
        }
        String downloadPath = HotfixManager.getDownloadPath();
        File tempFile = new File(downloadPath);
        int once = 0;
        int maxTry = 10;
        // retry with a growing delay, capped at 10 seconds
        while (once <= maxTry) {
            boolean success = downloadStart(httpClient, context, apkUrl, tempFile);
            if (success) {
                return true;
            }
            once++;
            int waitTime = 5000 + once * 1000;
            try {
                Thread.sleep(Math.min(waitTime, 10000));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Makes one complete download of apkUrl into tempFile. It returns true only when the status is
     * 200 or 206 and no IOException occurs while reading or writing. The caller treats false as a
     * signal to retry.
     */
    static boolean downloadStart(OkHttpClient httpClient, Context context, String apkUrl, File tempFile) {
        InputStream in = null;
        BufferedInputStream bis = null;
        FileOutputStream fos = null;
        long newFileSize = 0;
        try {
            // The file is removed first, so the append-mode stream opened below writes a fresh
            // file rather than extending data from an earlier failed try. A failed delete is only
            // logged.
            HotfixManager.deleteFile(tempFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // newFileSize is never changed from 0, so the header is always "bytes=0-" and asks for the
        // whole body. That is why both 200 and 206 are accepted below.
        String range = "bytes=" + newFileSize + "-";
        Request request = new Request.Builder().url(apkUrl)
                .header("Connection", "Keep-Alive")
                .addHeader("Range", range)
                .addHeader("PackageTag", context.getPackageName()).build();
        int readSize = 0;
        final int BUFFER_SIZE = 1024 * 16;
        byte[] buf = new byte[BUFFER_SIZE];

        ResponseBody resp = null;
        try {
            Response response = httpClient.newCall(request).execute();
            int respCode = response.code();

            boolean isContinue = (respCode == HttpURLConnection.HTTP_OK || respCode == HttpURLConnection.HTTP_PARTIAL);
            // Any other status closes the response and counts as a failed try, so download will
            // sleep and retry.
            if (!isContinue) {
                response.close();
                return false;
            }

            resp = response.body();
            in = resp.byteStream();
            bis = new BufferedInputStream(in);
            fos = new FileOutputStream(tempFile, true);
            int read;
            // collect reads until the buffer is full, then write it out
            while ((read = in.read(buf, readSize, BUFFER_SIZE - readSize)) != -1) {
                if (read + readSize < BUFFER_SIZE) {
                    readSize += read;
                    continue;
                }
                fos.write(buf, 0, BUFFER_SIZE);
                readSize = 0;
            }
            // Flushes the partial buffer left when the stream ends mid-chunk.
            if (readSize > 0) {
                fos.write(buf, 0, readSize);
            }

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (resp != null) {
                resp.close();
            }
        }
        return true;
    }

    public static void updateHostFix(String url) {
        HotfixManager inst = HotfixManager.getInstance();
        inst.updateHostFix(url);
    }

    public static String getFilePath(Uri uri) {
        return UriUtils.getFilePath(App.get(), uri);
    }


    public static void startJSBridgeWebView(Context context, String webUrl, String title) {
        JSBridgeWebViewActivity.start(context, webUrl, title);
    }

    /**
     * Installation runs on ThreadPools.BACKGROUND, so this returns before the plugin is installed.
     */
    public static void installPluginForDebug(final String pluginApkName) {
        ThreadPools.BACKGROUND.execute(new PluginInstallRunnable(pluginApkName));
    }

    public static boolean getUsePlugin() {
        return SkinManager.getInstance().usePlugin;
    }

    public static HashMap getTinkerInfo() {
        return TinkerHelper.getTinkerInfo(App.getInstance());
    }

    /**
     * The URL is saved under "debug_js_url" before it is checked, so an empty value is stored too.
     * An empty value then only shows a short toast asking for an address. Otherwise a
     * DownloadUpdateTask downloads and unpacks the patch off the calling thread.
     */
    public static void saveCSSFile(Context context, String url) {
        SPKit.getInstance().getDefaultSP().putString("debug_js_url", url);
        if (TextUtils.isEmpty(url)) {
            TextToast.makeText(context, "请输入地址", Toast.LENGTH_SHORT).show();
        } else {
            ThreadPools.BACKGROUND.execute(new DownloadUpdateTask(context, url));
        }

    }

    public static ArrayList<File> getAllSkinFileDebug(Activity activity) {
        return SkinFileManager.getAllSkinFilesDebug(activity);
    }

    /**
     * Joins the results of the descriptor's e() and f() with an underscore. It returns an empty
     * string when the plugin descriptor is null or when any exception is thrown.
     */
    public static String getPeckerVersion() {
        String data = "";
        try {
            PluginDescriptor descriptor = PluginState.getPluginDescriptor("com.iqiyi.news.plugin.debug");
            data = descriptor != null ? descriptor.e() + "_" + descriptor.f() : "";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    public static void startVideoRotateActivity(Context context, String upstream, String qipuId, int playModel, String tvid, VideoExtraDataTransferBean extraDataTransferBean) {
        VideoRotateLauncher.start(context, upstream, qipuId, playModel, tvid, extraDataTransferBean);
    }

    /**
     * The service is looked up in the main process. A null service makes the call throw, and that
     * exception, like any other, is caught, so the method yields an empty string.
     */
    public static String getPumaVer() {
        String res = "";
        try {
            DebugTaskService dts = ProcessServiceProvider.getService(ProcessUtil.getMainProcess(), DebugTaskService.class);
            res = dts.getPumaVer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static String getQiyiId() {
        return QiyiIdProvider.getQiyiId();
    }

    /**
     * Uses FeedInfoStarter as the handler, whose onFeedClick override sets source type 3. It opens
     * the feed with position 0 and empty strings, using the application context.
     */
    public static void startActivityByFeedInfo(FeedsInfo feedsInfo) {
        FeedClickHandler testFeed = new FeedInfoStarter();
        testFeed.openFeed(App.get(), feedsInfo, 0, "", "", "");
    }

    /**
     * Builds one DebugPluginInfo per installed plugin, passing the label from
     * PluginDescriptorHelper first, then the descriptor's d() and a() values. With no plugins
     * installed it returns an empty list.
     */
    public static List<DebugPluginInfo> getPlugins() {
        List<DebugPluginInfo> data = new ArrayList<DebugPluginInfo>();
        List<PluginDescriptor> descriptorList = PluginInstaller.getInstalledPlugins();
        for (PluginDescriptor descriptor :
                descriptorList) {
            String name = descriptor.a();
            String alias = PluginDescriptorHelper.getLabel(descriptor);
            String version = descriptor.d();
            data.add(new DebugPluginInfo(alias,version,name));
        }
        return data;
    }

    /**
     * Installs all plugins through PluginInstaller on ThreadPools.BACKGROUND, and returns
     * immediately.
     */
    public static void installPluginsForDebug() {
        ThreadPools.BACKGROUND.execute(new PluginsInstallRunnable());
    }

    public static void startPlugin(Activity activity, String pluginAPkFileName) {
        PluginInstaller.startPlugin(activity, pluginAPkFileName);

    }

    /**
     * Returns a fixed string rather than reading build metadata at runtime.
     */
    public static String getBuildUser() {
        return "build-agent";
    }

    /**
     * Returns a fixed string baked into the class.
     */
    public static String getGitVesion() {
        return "896eda4";
    }

    public static String getQYIDV2S() {
        return DeviceInfoHelper.getQyIdV2S(App.get());
    }

    public static String getQYIDV2() {
        return QyIdHelper.getQyIdV2(App.get());
    }

    public static String getIPAddress() {
        return ServerConfig.getIpAddress();
    }

    public static ArrayList<File> getAllSkinFile(Activity activity) {
        return SkinFileManager.getAllSkinFiles(activity);
    }

    /**
     * Can be called from any thread, because the toast is posted to the UI thread through
     * TaskExecutor. This is what lets the background download report its result.
     */
    public static void updateToast(Context context, String msg) {
        TaskExecutor.runOnUiThread(new ToastRunnable(context, msg));
    }

    /**
     * Reads the build_time.xml asset as text. An IOException, for example a missing asset, yields
     * an empty string.
     */
    public static String streamToString(){
        String data ="";
        try {
            data = StreamUtils.streamToString(App.get().getAssets().open("build_time.xml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Does nothing when the main-process DebugTaskService is unavailable. Exceptions thrown by the
     * service call are logged and not rethrown.
     */
    public static void DebugSwitchItemChange(Integer id, boolean check) {
        DebugTaskService service = ProcessServiceProvider.getService(ProcessUtil.getMainProcess(), DebugTaskService.class);
        if (service != null) {
            try {
                service.onSwitchItemClick(id, check);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null rather than an empty list when the main-process service cannot be obtained, so
     * callers must check for null.
     */
    public static List<DebugSwitchEntity> getDebugSwitchEntity() {
        DebugTaskService service = ProcessServiceProvider.getService(ProcessUtil.getMainProcess(), DebugTaskService.class);
        if (service != null) {
            return service.getDistributionBoxData();
        }
        return null;
    }

    public static void searchFeedById(int feedId, long mocId) {
        PeckerRXManager.searchFeedById(feedId, mocId);
    }

    public static void removeAnySkin() {
        SkinManager.getInstance().removeAnySkin();
    }

    public static void getDynamics() {
        DynamicsLoader.load();
    }

    public static void createRouteIntentBy(Context context, String uri) {
        context.startActivity(IntentRouter.createIntent(context, uri));
    }

    public static void startWebViewActivity(Context context, String webUrl, String title) {
        WebLauncher.start(context, webUrl, title, false);
    }

    public static Set<String> getAllModules(){
        return ModuleManager.getAllModules();
    }

    public static String getLabel(PluginDescriptor pluginDescriptor){
        return PluginDescriptorHelper.getLabel(pluginDescriptor);
    }

    public static void installForDebug(String moduleName,String versionCode){
        ModuleManager.installForDebug(moduleName,versionCode);
    }
}
