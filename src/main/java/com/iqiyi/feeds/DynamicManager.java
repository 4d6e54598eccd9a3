/*
 * Installs, updates and loads optional plugin APKs kept under the app's private dynamics
 * directory, one folder per id registered in PluginRegistry. The installed version of each plugin
 * is stored in SettingSPKit under its id and selects the file name id-version.apk. Updates are
 * downloaded to a .patch file and copied into a new versioned APK, and their native libraries are
 * unpacked into the plugin's lib folder. loadPlugin builds a DexClassLoader over that APK and
 * caches one instance per id. appContext must be set through init or initialize before any path is
 * built.
 */
package com.iqiyi.feeds;

import android.annotation.SuppressLint;
import android.content.Context;

import com.iqiyi.spkit.SettingSPKit;

import dalvik.system.DexClassLoader;

import iqiyi.com.dynamic.umeng.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import venus.DynamicEntity;

public class DynamicManager {

    static final Object FILE_LOCK = new Object();
    static final Object MAP_LOCK = new Object();
    /**
     * Read outside MAP_LOCK on the fast path of loadPlugin, so the map itself is synchronized.
     */
    static Map<String, Object> loadedPlugins = Collections.synchronizedMap(new HashMap<String, Object>());
    /**
     * Returns the cached instance if there is one. Otherwise it loads the plugin under MAP_LOCK,
     * with a second cache check so that concurrent callers create at most one instance. Returns
     * null when no APK exists and none can be installed from assets, or when loading or
     * instantiating the class fails. Nothing is cached in that case, so a later call tries again.
     */
    public static Object loadPlugin(String plugin) {
        Object obj = loadedPlugins.get(plugin);
        if (obj != null)
            return obj;
        synchronized (MAP_LOCK) {
            obj = loadedPlugins.get(plugin);
            if (obj != null)
                return obj;
            String apkPath = getApkPath(plugin);
            File apkFile = new File(apkPath);
            if (!apkFile.exists()) {
                if (!hasAsset(plugin))
                    return null;
                synchronized (FILE_LOCK) {
                    if (!apkFile.exists()) {
                        installFromAsset(plugin);
                        if (!apkFile.exists()) {
                            return null;
                        }
                    }
                }
            }
            try {
                // Native libraries are looked up in the plugin's lib folder, where extractLibs
                // places them, and optimized dex output goes into the plugin directory.
                DexClassLoader cl = new DexClassLoader(
                        apkPath,
                        getPluginDir(plugin),
                        getLibPath(plugin),
                        DynamicManager.class.getClassLoader()
                );
                Class<?> clazz = cl.loadClass(PluginRegistry.plugins.get(plugin));
                obj = clazz.newInstance();
                loadedPlugins.put(plugin, obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    /**
     * For example, plugin umeng at version 3 gives <dynamics dir>/umeng/umeng-3.apk.
     */
    private static String buildApkPath(String plugin, int version) {
        return getPluginDir(plugin) + File.separator + plugin + "-" + version + ".apk";
    }

    static void installAssetPlugins() {
        try {
            // Bundled plugins are stored as dynamic/<id>.jpg, so the suffix is stripped to get the
            // id.
            String[] plugins = appContext.getAssets().list("dynamic");
            if (plugins != null && plugins.length > 0) {
                for (String plugin : plugins) {
                    plugin = plugin.replace(".jpg", "");
                    // Only ids with no recorded version get version 1 from the bundled asset. The
                    // version is stored before extractLibs because extractLibs finds the APK
                    // through the stored version.
                    if (needsFirstInstall(plugin)) {
                        String apkPath = buildApkPath(plugin, 1);
                        checkAssetSignature(plugin, apkPath);
                        SettingSPKit.getInstance().putInt(plugin, 1);
                        extractLibs(plugin);
                        EventBusUtils.post(new TextIntEvent(plugin, 1));
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * The event id is ins followed by the plugin id, and its value is the version. For example,
     * xcrash at version 2 sends insxcrash with "2".
     */
    public static void reportInstall(TextIntEvent event) {
        /**
         * just initialize umeng here
         */
        switch (event.text) {
            case "umeng":
                MobclickAgent.ensureLoaded();
                break;
            case "xcrash":
                break;
            default:
                break;
        }
        MobclickAgent.onEvent(appContext, "ins" + event.text, ""+ event.code);
    }

    public static void checkAndDownload(List<DynamicEntity> dynamics) {
        if (dynamics == null || dynamics.isEmpty())
            return;
        // The class lock keeps two update passes from installing plugins at the same time.
        synchronized (DynamicManager.class) {
            for (DynamicEntity dynamic : dynamics) {
                if (needsUpdate(dynamic)) {
                    downloadAndInstall(dynamic);
                }
            }
        }
    }

    /**
     * Copies asset dynamic/<id>.jpg to destPath and returns whether the copy succeeded.
     */
    static boolean checkAssetSignature(String id, String destPath) {
        try {
            InputStream is = appContext.getAssets().open("dynamic" + File.separator + id + ".jpg");
            return DynamicFileUtils.copyStreamToFile(is, destPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    static boolean needsUpdate(DynamicEntity dynamicEntity) {
        if (dynamicEntity == null)
            return false;

        // Ids never installed read as 0, so any entity with a positive version counts as an
        // update.
        int version = SettingSPKit.getInstance().getInt(dynamicEntity.id, 0);
        return dynamicEntity.version > version;
    }

    public static Set<String> getPluginNames() {
        return PluginRegistry.plugins.keySet();
    }

    /**
     * Sets the context first because the request and install steps below build paths from it.
     */
    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
        DynamicRequests.fetchPenetrate();
        DynamicRequests.fetchDynamic();
        installAssetPlugins();
    }

    /**
     * emotion has an empty class name in the registry, so its state is the presence of its APK
     * rather than a cached instance.
     */
    public static boolean isLoaded(String id) {
        if ("emotion".equals(id)) {
            File apk = new File(getApkPath(id));
            return apk.exists();
        } else {
            return loadedPlugins.get(id) != null;
        }
    }

    /**
     * Overwrites the APK of the currently recorded version without changing that version.
     */
    public static boolean installFromFile(String id, String sourcePath) {
        if (DynamicFileUtils.copyFile(sourcePath, getApkPath(id))) {
            extractLibs(id);
            return true;
        }
        return false;
    }

    /**
     * The patch lives in the plugin directory and survives the wipe below, because
     * DynamicDownloader.deleteRecursively skips .patch files; its stream is opened before the
     * wipe. The new version is stored before extractLibs so that the libraries come from the new
     * APK. Returns false when the download fails or an IOException is thrown, otherwise true.
     */
    static boolean downloadAndInstall(DynamicEntity dynamic) {
        if (dynamic == null)
            return false;
        String patchPath = getPatchPath(dynamic.id);

        File patch = new File(patchPath);
        File patchParent = patch.getParentFile();
        if (!patchParent.exists())
            patchParent.mkdirs();

        if (new DynamicDownloader().download(appContext, dynamic, patchPath, true)) {
            synchronized (MAP_LOCK) {
                // Dropping the cached instance means the next loadPlugin builds a loader over the
                // new APK.
                unload(dynamic.id);
                try {
                    FileInputStream patchIn = new FileInputStream(new File(patchPath));
                    DynamicDownloader.deleteRecursively(new File(getPluginDir(dynamic.id)));
                    if (DynamicFileUtils.copyStreamToFile(patchIn, buildApkPath(dynamic.id, dynamic.version))) {
                        SettingSPKit.getInstance().putInt(dynamic.id, dynamic.version);
                        extractLibs(dynamic.id);
                        DynamicDownloader.deleteFile(new File(getPatchPath(dynamic.id)));
                        EventBusUtils.post(new TextIntEvent(dynamic.id, dynamic.version));
                    }
                } catch (IOException e) {
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        }
        return false;
    }

    static boolean hasAsset(String id) {
        return false;
    }

    static void installFromAsset(String id) {
        if (hasAsset(id)) {
            String apkPath = buildApkPath(id, 1);
            checkAssetSignature(id, apkPath);
            SettingSPKit.getInstance().putInt(id, 1);
            extractLibs(id);
        }
    }

    /**
     * True when the stored version is below 1, which includes the case where none is stored.
     */
    static boolean needsFirstInstall(String id) {
        return 1 > SettingSPKit.getInstance().getInt(id, 0);
    }

    /**
     * Besides removing the cached instance, umeng and xcrash also release their own held state.
     */
    public static void unload(String id) {
        synchronized (MAP_LOCK) {
            loadedPlugins.remove(id);
            switch (id) {
                case "umeng":
                    MobclickAgent.onClearOldVerCache();
                    break;
                case "xcrash":
                    XCrashHelper.clearRef();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Unpacks into a temp folder inside the plugin directory, copies one ABI build of each library
     * into the lib folder, then deletes temp.
     */
    static void extractLibs(String plugin) {
        String pluginDir = getPluginDir(plugin);
        File temp = new File(pluginDir, "temp");
        Set<String> libs = DynamicFileUtils.unzipLibs(getApkPath(plugin), temp);
        if (libs != null) {
            for (String l : libs) {
                DynamicFileUtils.copyLibForAbi(temp, l, pluginDir);
            }
        }
        DynamicFileUtils.deleteRecursively(temp);
    }

    public static String getApkPath(String plugin) {
        // Falls back to version 1 when none is recorded.
        return buildApkPath(plugin, SettingSPKit.getInstance().getInt(plugin, 1));
    }

    private static String getPatchPath(String plugin) {
        return getPluginDir(plugin) + File.separator + plugin + ".patch";
    }

    private static String getLibPath(String plugin) {
        return getPluginDir(plugin) + File.separator + "lib";
    }

    static String getPluginDir(String plugin) {
        if (!PluginRegistry.plugins.keySet().contains(plugin))
            return null;
        return appContext.getDir("dynamics", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + plugin;
    }
}
