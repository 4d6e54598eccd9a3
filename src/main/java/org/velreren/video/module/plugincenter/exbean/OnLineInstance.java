/*
 * Holds one version of a plugin: its metadata, its download progress, where it came from and its
 * current lifecycle state. An instance is rebuilt in one of two ways. From JSON written by
 * toJsonStr, a stored class name picks the concrete subclass and a stored state class name
 * restores the state. From package manager records, from() copies the fields and ends in
 * InstalledState. Each switchTo* method replaces mPluginState and then notifies the one registered
 * PluginStateObserver; the two failure switches also turn the reason text into errorCode. Sibling
 * versions are reached through certainPlugin's mCertainInstances list, and update() merges newer
 * metadata into an existing instance.
 */
package org.velreren.video.module.plugincenter.exbean;

import android.text.TextUtils;

import com.iqiyi.App;
import com.iqiyi.feeds.NetworkStatusUtils;
import com.iqiyi.feeds.PluginStateObserver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.plugin.config.PluginConfig;
import org.velreren.android.plugin.download.PluginDownloadObject;
import org.velreren.android.plugin.observer.IPluginObservable;
import org.teldetix.newslib.NetworkStatus;
import org.velreren.pluginlibrary.pm.PluginLiteInfo;
import org.velreren.pluginlibrary.pm.PluginPackageInfoExt;
import org.velreren.pluginlibrary.utils.PluginDebugLog;
import org.velreren.video.module.plugincenter.exbean.state.BasePluginState;
import org.velreren.video.module.plugincenter.exbean.state.DownloadFailedState;
import org.velreren.video.module.plugincenter.exbean.state.DownloadPausedState;
import org.velreren.video.module.plugincenter.exbean.state.DownloadedState;
import org.velreren.video.module.plugincenter.exbean.state.DownloadingState;
import org.velreren.video.module.plugincenter.exbean.state.InstallFailedState;
import org.velreren.video.module.plugincenter.exbean.state.InstalledState;
import org.velreren.video.module.plugincenter.exbean.state.InstallingState;
import org.velreren.video.module.plugincenter.exbean.state.OffLineState;
import org.velreren.video.module.plugincenter.exbean.state.OriginalState;
import org.velreren.video.module.plugincenter.exbean.state.UninstallFailedState;
import org.velreren.video.module.plugincenter.exbean.state.UninstalledState;
import org.velreren.video.module.plugincenter.exbean.state.UninstallingState;

/**
 * Ordering is delegated to PluginConfig.comparePluginVersion, and both
 * getLowVersionInstalledInstance and getUpgradeInstance depend on that ordering to decide which
 * sibling is lower.
 */
public class OnLineInstance implements Serializable, Comparable<OnLineInstance>, IPluginObservable {
    /**
     * CHECK_SIGNATURE and FROM_CACHE share the value 1, so the two cannot be told apart by value
     * alone; shouldAutoUninstall compares fromSource only with FROM_NET.
     */
    public static final int CHECK_SIGNATURE = 1;
    public static final int FROM_CACHE = 1;
    public static final int FROM_ASSET = 2;
    public static final int FROM_SDCARD = 3;
    public static final int FROM_NET = 4;
    /**
     * These keys are the JSON property names; toJsonStr writes and the JSON constructor reads the
     * same constants, so renaming one means JSON stored under the old key is no longer read back.
     */
    private static final String FROM_SOURCE = "from_source";
    private static final String VER = "ver";
    private static final String URL = "url";
    private static final String TYPE = "type";
    private static final String START_ICON = "start_icon";
    private static final String SUPPORT_MIN_VERSION = "l_ver";
    protected static final String SELF_CLASS_NAME = "self_class.name";
    private static final String SCRC = "scrc";
    private static final String SUFFIX_TYPE = "suffix_type";
    private static final String RECOVERY_MODE = "p_r";
    private static final String PRIORITY = "priority";
    private static final String PROPERTY_STATE_CLASS_NAME = "mPluginState.class_name";
    private static final String PROPERTY_STATE_REASON = "mPluginState.mStateReason";
    private static final String PROPERTY_STATE_LEVEL = "mPluginState.mStateLevel";
    private static final String PROPERTY_STATE_NAME = "mPluginState.name";
    private static final String CLASS_NAME = "class.name";
    /**
     * One day in milliseconds, 86,400,000; multiplied by updateFrequency to get the minimum gap
     * between two metered-network download grants.
     */
    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;
    private static final String PATCHES = "patch";
    private static final String PATCH_URL = "patch_url";
    private static final String PATCH_MERGE_FAILED_VER = "patch_failed_ver";
    private static final String PATCH_MD5 = "patch_md5";
    private static final String PLUGIN_REFS = "baseplugins";
    private static final String PLUGIN_PATH = "plugin_path";
    private static final String PLUGIN_ICON_URL = "plugin_icon_url";
    private static final String PLUGIN_VISIBLE = "invisible";
    private static final String PLUGIN_VER = "plugin_ver";
    private static final String PLUGIN_TOTAL_SIZE = "size";
    private static final String PACKAGENAME = "pak_name";
    private static final String MD5 = "md5";
    private static final String LOCAL = "local";
    private static final String IS_BASE = "is_base";
    private static final String IS_DELIEVE_STARTUP = "s_pingback";
    private static final String ICON_URL = "icon_url";
    private static final String ID = "plugin_id";
    private static final String GRAY_VER = "plugin_gray_ver";
    private static final String CRC = "crc";
    private static final String DESC = "desc";
    private static final String PREVIOUS_ALLOWED_DOWNLOAD_NOT_UNDER_WIFI = "PREVIOUS_ALLOWED_DOWNLOAD_NOT_UNDER_WIFI";
    private static final String TAG = "OnLineInstance";
    private static final String NAME = "plugin_name";
    private static final String ERRORCODE = "errorcode";
    private static final String UPGRADE_TYPE = "upgrade_type";
    private static final String UPDATE_FREQUENCY = "dl_mn_step";
    private static final String UNINSTALL_FLAG = "remove";
    private static final String AUTOUNINSTALL = "uninstall";
    /**
     * Values of allowedDownloadNotUnderWifi handled by allowedDownloadNotUnderWifi(boolean): 0
     * needs PluginConfig approval plus the time gap, 1 always refuses, 2 and 3 need only the time
     * gap, and any other value refuses.
     */
    private static final int ALLOWED_MOBILE_NET_TYPE_4G_3G = 3;
    private static final int ALLOWED_MOBILE_NET_TYPE_4G = 2;
    private static final int ALLOWED_MOBILE_NET_TYPE_NONE = 1;
    private static final int ALLOWED_MOBILE_NET_TYPE_ALL = 0;
    private static final String ALLOWED_DOWNLOAD_NOT_UNDER_WIFI = "c_dl_mn";
    private static final String ALLOWED_DOWNLOAD_AUTO = "c_dl_at";
    private static final String APK_VERSION = "apk_version";
    private static final String APK_PKG_NAME = "apk_pkg_name";
    private static final String APK_PATH = "apk_path";
    /**
     * Gap between grants in days, used as a multiplier of ONE_DAY; the default 7 means 604,800,000
     * ms. It is read with optDouble, so fractional days are kept.
     */
    protected double updateFrequency = 7;
    /**
     * Epoch milliseconds of the last metered-network grant; it stays 0 until the first grant, so
     * the first check always passes the gap test.
     */
    protected long previousAllowedDownloadNotUnderWifi;
    /**
     * Compared with FROM_NET in shouldAutoUninstall; this class neither writes it to nor reads it
     * from the JSON form.
     */
    public int fromSource;
    public int is_base = 0;
    /**
     * Comma-separated list split by getPluginRefs; null by default, but the JSON constructor turns
     * a missing key into an empty string through optString.
     */
    public String plugin_refs = null;
    public String patches = "";
    public String patch_url = "";
    public String patch_md5 = "";
    public String mergeFailedVer = "";
    public String mSuffixType = "";
    public String scrc = "";
    /**
     * A single observer, not a list, so registering replaces any earlier one. It is transient, so
     * Java serialization skips it, and toJsonStr does not store it either; it has to be registered
     * again after an instance is rebuilt.
     */
    public transient PluginStateObserver mPluginObserver;
    public String support_min_version;
    public int is_deliver_startup = 0;
    public String id = "";
    public String name = "";
    public String desc = "";
    public String pluginPath;
    public String packageName = "";
    public String plugin_ver = "";
    public String plugin_gray_ver = "";
    public String url = "";
    public String md5 = "";
    public String crc = "";
    public String icon_url = "";
    public String plugin_icon_url = "";
    //  当前实例版本号
    public int ver = 0;
    public int mShouldCheckSign = 0;
    public int invisible = 0;
    public int type = 0;
    public int local = 0;
    public long pluginTotalSize;
    /**
     * Every public constructor chains to the protected one, which sets OriginalState, so this is
     * non-null right after construction unless it is reassigned later.
     */
    public BasePluginState mPluginState;                          //插件状态机
    /**
     * The JSON constructor always creates one, while the package-record constructor leaves it
     * null; the byte getters check for null for that reason.
     */
    public PluginDownloadObject mPluginDownloadObject;
    public int upgrade_type = 0;
    /**
     * Owner of all versions of the same plugin; getLowVersionInstalledInstance and
     * getUpgradeInstance index into its mCertainInstances list.
     */
    public CertainPlugin certainPlugin;
    public String srcApkPath;
    public String srcApkPkgName;
    public String srcApkVersion;
    public int start_icon = 0;
    //插件是否允许卸载
    public int isAllowUninstall = 0;
    public int autoUninstall = 0;
    //插件加载优先级
    public int priority = 1;
    //是否需要恢复
    public int recoveryMode = 0;
    //非wifi网络下载类型，取值见 ALLOWED_MOBILE_NET_TYPE_*
    public int allowedDownloadNotUnderWifi = 0;
    /**
     * Only the value 1 allows automatic download in allowedDownloadAutomatic; any other value
     * refuses.
     */
    public int allowedDownloadAuto = 1;
    /**
     * -1 means no code; the two failure switches set it through mappingErrorCode, and it is stored
     * with the JSON form.
     */
    public int errorCode = -1;

    /**
     * The observer is still null at this point, so the switch to OriginalState only sets the state
     * and sends no notification.
     */
    protected OnLineInstance(CertainPlugin certainPlugin) {
        this.certainPlugin = certainPlugin;
        switchToOriginalState("initialize");
    }

    /**
     * Rebuilds an instance from toJsonStr output. When a key is missing, optString gives an empty
     * string and optInt gives 0 unless a default is passed. Fields read with their own value as
     * the default keep their initializer: a missing c_dl_at leaves allowedDownloadAuto at 1,
     * whereas a missing priority becomes 0 instead of the field's 1.
     */
    public OnLineInstance(CertainPlugin certainPlugin, JSONObject jsonObject) {
        this(certainPlugin);
        id = jsonObject.optString(ID);
        name = jsonObject.optString(NAME);
        crc = jsonObject.optString(CRC);
        scrc = jsonObject.optString(SCRC);
        type = jsonObject.optInt(TYPE);
        ver = jsonObject.optInt(VER);
        desc = jsonObject.optString(DESC);
        icon_url = jsonObject.optString(ICON_URL);
        plugin_icon_url = jsonObject.optString(PLUGIN_ICON_URL);
        url = jsonObject.optString(URL);
        isAllowUninstall = jsonObject.optInt(UNINSTALL_FLAG);
        autoUninstall = jsonObject.optInt(AUTOUNINSTALL);
        pluginTotalSize = jsonObject.optLong(PLUGIN_TOTAL_SIZE);
        local = jsonObject.optInt(LOCAL);
        start_icon = jsonObject.optInt(START_ICON);
        upgrade_type = jsonObject.optInt(UPGRADE_TYPE);
        invisible = jsonObject.optInt(PLUGIN_VISIBLE, invisible);
        mSuffixType = jsonObject.optString(SUFFIX_TYPE);
        packageName = jsonObject.optString(PACKAGENAME);
        plugin_gray_ver = jsonObject.optString(GRAY_VER);
        plugin_ver = jsonObject.optString(PLUGIN_VER);
        plugin_refs = jsonObject.optString(PLUGIN_REFS);
        is_base = jsonObject.optInt(IS_BASE, is_base);
        allowedDownloadNotUnderWifi = jsonObject.optInt(ALLOWED_DOWNLOAD_NOT_UNDER_WIFI, allowedDownloadNotUnderWifi);
        allowedDownloadAuto = jsonObject.optInt(ALLOWED_DOWNLOAD_AUTO, allowedDownloadAuto);
        updateFrequency = jsonObject.optDouble(UPDATE_FREQUENCY, updateFrequency);
        // Restored so that the metered-network throttle still holds after the instance is stored
        // and rebuilt.
        previousAllowedDownloadNotUnderWifi = jsonObject.optLong(PREVIOUS_ALLOWED_DOWNLOAD_NOT_UNDER_WIFI,
                previousAllowedDownloadNotUnderWifi);
        srcApkPath = jsonObject.optString(APK_PATH);
        srcApkPkgName = jsonObject.optString(APK_PKG_NAME);
        srcApkVersion = jsonObject.optString(APK_VERSION);
        pluginPath = jsonObject.optString(PLUGIN_PATH);
        support_min_version = jsonObject.optString(SUPPORT_MIN_VERSION);
        is_deliver_startup = jsonObject.optInt(IS_DELIEVE_STARTUP, is_deliver_startup);
        md5 = jsonObject.optString(MD5);
        patch_url = jsonObject.optString(PATCH_URL);
        patch_md5 = jsonObject.optString(PATCH_MD5);
        patches = jsonObject.optString(PATCHES);
        mergeFailedVer = jsonObject.optString(PATCH_MERGE_FAILED_VER);
        priority = jsonObject.optInt(PRIORITY);
        // The explicit -1 default makes a missing key mean no error rather than code 0.
        errorCode = jsonObject.optInt(ERRORCODE, -1);
        recoveryMode = jsonObject.optInt(RECOVERY_MODE, recoveryMode);
        // restore status from stored class name
        BasePluginState pluginState = BasePluginState.create(this, jsonObject.optString(PROPERTY_STATE_CLASS_NAME, null),
                jsonObject.optString(PROPERTY_STATE_REASON));
        // When no state can be built from the stored class name and reason, the OriginalState set
        // by the chained constructor stays in place.
        if (pluginState != null) {
            mPluginState = pluginState;
        }
        // A fresh download object is always created, so missing download keys restore as zero
        // progress rather than as no object.
        mPluginDownloadObject = new PluginDownloadObject();
        mPluginDownloadObject.reason = jsonObject.optInt("mFileDownloadStatus.reason");
        mPluginDownloadObject.currentStatus = jsonObject.optInt("mFileDownloadStatus.status");
        mPluginDownloadObject.downloadedBytes = jsonObject.optLong("mFileDownloadStatus.bytes_downloaded_so_far");
        mPluginDownloadObject.totalSizeBytes = jsonObject.optLong("mFileDownloadStatus.total_size_bytes");
        mShouldCheckSign = jsonObject.optInt("mShouldCheckSign");
    }

    /**
     * Builds an instance from package manager records; from() always leaves it in InstalledState.
     */
    public OnLineInstance(CertainPlugin certainPlugin, PluginLiteInfo pluginInfo, PluginPackageInfoExt packageInfoExt) {
        this(certainPlugin);
        from(pluginInfo, packageInfoExt);
    }

    /**
     * Picks the concrete type from package records. When t equals "assets" a BuiltInInstance is
     * built, otherwise a plain OnLineInstance. When y is non-empty, that result is wrapped in a
     * RelyOnInstance. Returns null when either argument is null.
     */
    @Deprecated
    public static OnLineInstance create(CertainPlugin certainPlugin, PluginLiteInfo pluginInfo, PluginPackageInfoExt packageInfoExt) {
        OnLineInstance onLineInstance = null;
        if (pluginInfo != null && packageInfoExt != null) {
            if (!TextUtils.isEmpty(packageInfoExt.t) && packageInfoExt.t.equals("assets")) {
                PluginDebugLog.log(TAG, "OnLineInstance create Builtin :" + packageInfoExt.n);
                BuiltInInstance builtInInstance = new BuiltInInstance(certainPlugin, pluginInfo, packageInfoExt);
                onLineInstance = builtInInstance;
            } else {
                PluginDebugLog.log(TAG, "OnLineInstance create online :" + packageInfoExt.n);
                onLineInstance = new OnLineInstance(certainPlugin, pluginInfo, packageInfoExt);
            }
            if (!TextUtils.isEmpty(packageInfoExt.y)) {
                PluginDebugLog.log(TAG, "OnLineInstance create RelyOnInstance :" + packageInfoExt.n);
                onLineInstance = new RelyOnInstance(certainPlugin, onLineInstance);
            }
        }
        return onLineInstance;
    }

    /**
     * Reads the type from the CLASS_NAME key, which holds the class chosen in toJsonStr; that
     * class can differ from the runtime class.
     */
    public static OnLineInstance create(CertainPlugin certainPlugin, JSONObject jsonObject) {
        return create(certainPlugin, jsonObject, CLASS_NAME);
    }

    /**
     * The className parameter lets a caller restore from SELF_CLASS_NAME or any other key. The
     * stored name must exactly match one of four known class names; any other value returns null,
     * so callers have to handle null.
     */
    public static OnLineInstance create(CertainPlugin certainPlugin, JSONObject jsonObject, String className) {
        OnLineInstance instance;
        String instanceName = jsonObject.optString(className);
        // Full class names are compared, so moving or renaming one of these classes stops JSON
        // stored under the old name from being restored.
        if (TextUtils.equals(instanceName, OnLineInstance.class.getName())) {
            instance = new OnLineInstance(certainPlugin, jsonObject);
            PluginDebugLog.log(TAG, "OnLineInstance create online :" + instance.packageName);
        } else if (TextUtils.equals(instanceName, BuiltInInstance.class.getName())) {
            instance = new BuiltInInstance(certainPlugin, jsonObject);
            PluginDebugLog.log(TAG, "OnLineInstance create Builtin :" + instance.packageName);
        } else if (TextUtils.equals(instanceName, RelyOnInstance.class.getName())) {
            instance = new RelyOnInstance(certainPlugin, jsonObject);
            PluginDebugLog.log(TAG, "OnLineInstance create RelyOnInstance :" + instance.packageName);
        } else if (TextUtils.equals(instanceName, SdcardInstance.class.getName())) {
            instance = new SdcardInstance(certainPlugin, jsonObject);
            PluginDebugLog.log(TAG, "OnLineInstance create SdcardInstance :" + instance.packageName);
        } else {
            return null;
        }
        return instance;
    }


    /**
     * Turns a failure reason into a numeric code. An empty reason and the restore fallback both
     * give -1, six fixed reasons map to fixed codes, and any other text is parsed for a number,
     * giving -1 when parsing fails.
     */
    private int mappingErrorCode(String fallbackReason) {
        int code = -1;
        if (TextUtils.isEmpty(fallbackReason)) {
            return code;
        }
        if (TextUtils.equals(fallbackReason, "fallback state when restore from local")) {
            return code;
        }

        // Validation and patch reasons map to the 2000 range for the full file (2000 content, 2003
        // signature) and to the 3000 range for the old file and the patch (3000 to 3003).
        if (TextUtils.equals(fallbackReason, "downloaded_plugin_file_not_pass_validate")) {
            return 2000;
        }
        if (TextUtils.equals(fallbackReason, "downloaded_plugin_sign_not_pass_validate")) {
            return 2003;
        }
        if (TextUtils.equals(fallbackReason, "downloaded_plugin_old_file_not_pass_validate")) {
            return 3001;
        }
        if (TextUtils.equals(fallbackReason, "downloaded_plugin_patch_file_not_pass_validate")) {
            return 3000;
        }
        if (TextUtils.equals(fallbackReason, "downloaded_plugin_patch_sign_not_pass_validate")) {
            return 3002;
        }

        if (TextUtils.equals(fallbackReason, "plugin_patch_merge_failed")) {
            return 3003;
        }

        // 从 "code:" 之后的内容中解析数字错误码
        int statusPosition = fallbackReason.indexOf("code:");
        // The text after "code:" is kept only when the marker is not at index 0. For "http
        // code:404-x" the tail is "404-x", which the dash rule below cuts to "404", giving 404.
        if (statusPosition > 0) {
            fallbackReason = fallbackReason.substring(statusPosition + "code:".length());
        }
        String codeStr = fallbackReason.trim();
        // With '#', the second piece is used when there is one: "x#12" gives 12. "12#" splits into
        // the single piece "12" and also gives 12.
        if (codeStr.contains("#")) {
            String[] codeArray = codeStr.split("#");
            if (codeArray.length >= 2) {
                codeStr = codeArray[1];
            } else {
                codeStr = codeArray[0];
            }
        } else if (codeStr.contains("-")) {
            String[] codeArray = codeStr.split("-");
            codeStr = codeArray[0];
        }
        // A non-numeric remainder leaves code at -1; the exception is only printed.
        try {
            code = Integer.parseInt(codeStr.trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Every network status other than OFF and WIFI counts as metered here.
     */
    private boolean underMeteredNetwork() {
        NetworkStatus currentNetworkStatus = NetworkStatusUtils.getNetworkStatus(App.get());
        return NetworkStatus.OFF != currentNetworkStatus && NetworkStatus.WIFI != currentNetworkStatus;
    }

    public boolean allowedDownloadAutomatic() {
        return allowedDownloadAuto == 1;
    }

    /// allowedDownloadNotUnderWifi 可被 update 动态更新，previousAllowedDownloadNotUnderWifi 记录上次允许的时间
    public boolean allowedDownloadNotUnderWifi(boolean requestFromVideoPlay) {
        // 视频播放发起的请求且当前处于计费网络时直接允许
        if (requestFromVideoPlay && underMeteredNetwork()) {
            return true;
        }

        // The throttle: a grant needs more than ONE_DAY * updateFrequency ms since
        // previousAllowedDownloadNotUnderWifi, and each grant resets that timestamp. With the
        // default 7, a grant at time T makes every call return false until T + 604,800,000 ms, so
        // this method changes state and is not a plain query.
        boolean allowedDownloadNotUnderWifi;
        switch (this.allowedDownloadNotUnderWifi) {
            case ALLOWED_MOBILE_NET_TYPE_ALL:
                // Type 0 also needs PluginConfig to allow this package; the timestamp moves only
                // when both checks pass.
                allowedDownloadNotUnderWifi = PluginConfig.allowedDownloadNotUnderWifi(this.packageName)
                        && (System.currentTimeMillis() - previousAllowedDownloadNotUnderWifi > ONE_DAY * updateFrequency);
                if (allowedDownloadNotUnderWifi) {
                    previousAllowedDownloadNotUnderWifi = System.currentTimeMillis();
                }
                return allowedDownloadNotUnderWifi;
            case ALLOWED_MOBILE_NET_TYPE_NONE:
                return false;
            // Types 2 and 3 share this path; they differ from type 0 only by skipping the
            // PluginConfig check.
            case ALLOWED_MOBILE_NET_TYPE_4G:
            case ALLOWED_MOBILE_NET_TYPE_4G_3G:
                allowedDownloadNotUnderWifi = System.currentTimeMillis() - previousAllowedDownloadNotUnderWifi > ONE_DAY * updateFrequency;
                if (allowedDownloadNotUnderWifi) {
                    previousAllowedDownloadNotUnderWifi = System.currentTimeMillis();
                }
                return allowedDownloadNotUnderWifi;
            default:
                break;
        }
        return false;
    }

    /**
     * Returns true for every reason in this class.
     */
    public boolean canOffLine(String reason) {
        return true;
    }

    /**
     * Copies the source apk fields only when the record's installStatus is "installed". A null
     * record or any other status clears srcApkPath to null and the other two fields to empty
     * strings.
     */
    public void combine(PluginLiteInfo pluginLiteInfo) {
        if (pluginLiteInfo != null && TextUtils.equals(pluginLiteInfo.installStatus, "installed")) {
            srcApkPath = pluginLiteInfo.srcApkPath;
            srcApkPkgName = pluginLiteInfo.srcApkPkgName;
            srcApkVersion = pluginLiteInfo.srcApkVersion;
        } else {
            srcApkPath = null;
            srcApkPkgName = "";
            srcApkVersion = "";
        }
    }

    @Override
    public int compareTo(OnLineInstance o) {
        return PluginConfig.comparePluginVersion(this, o);
    }

    /**
     * When packageInfoExt is given, the packageName taken from pluginInfo is overwritten by n.
     * When pluginInfo is null nothing is copied, yet the switch to InstalledState below still
     * happens.
     */
    protected void from(PluginLiteInfo pluginInfo, PluginPackageInfoExt packageInfoExt) {
        if (pluginInfo != null) {
            packageName = pluginInfo.packageName;
            srcApkPath = pluginInfo.srcApkPath;
            srcApkPkgName = pluginInfo.srcApkPkgName;
            srcApkVersion = pluginInfo.srcApkVersion;
            if (packageInfoExt != null) {
                id = packageInfoExt.c;
                name = packageInfoExt.d;
                ver = packageInfoExt.e;
                crc = packageInfoExt.f;
                type = packageInfoExt.g;
                desc = packageInfoExt.h;
                icon_url = packageInfoExt.i;
                plugin_icon_url = packageInfoExt.j;
                isAllowUninstall = packageInfoExt.k;
                pluginTotalSize = packageInfoExt.m;
                packageName = packageInfoExt.n;
                local = packageInfoExt.o;
                invisible = packageInfoExt.p;
                scrc = packageInfoExt.q;
                url = packageInfoExt.r;
                mSuffixType = packageInfoExt.s;
                start_icon = packageInfoExt.u;
                upgrade_type = packageInfoExt.v;
                plugin_gray_ver = packageInfoExt.w;
                plugin_ver = packageInfoExt.x;
                plugin_refs = packageInfoExt.y;
                is_base = packageInfoExt.z;
                is_deliver_startup = packageInfoExt.a;
                support_min_version = packageInfoExt.b;
                md5 = packageInfoExt.A;
                patch_url = packageInfoExt.B;
                patch_md5 = packageInfoExt.C;
                patches = packageInfoExt.D;
                mergeFailedVer = packageInfoExt.E;
                priority = packageInfoExt.F;
                recoveryMode = packageInfoExt.G;
            }
        }
        // When reached from the constructor no observer is registered yet, so this only sets the
        // state.
        switchToInstalledState("installed from CMPackageManager");
    }

    /**
     * Prefers the download's own total once it is above 0. For example, totalSizeBytes 0 with
     * pluginTotalSize 5,000,000 returns 5,000,000.
     */
    public long getDownloadTotalBytes() {
        return mPluginDownloadObject != null && mPluginDownloadObject.totalSizeBytes > 0 ? mPluginDownloadObject.totalSizeBytes : pluginTotalSize;
    }

    /**
     * Returns 0 when there is no download object, as after construction from package records.
     */
    public long getDownloadedBytes() {
        return mPluginDownloadObject == null ? 0 : mPluginDownloadObject.downloadedBytes;
    }

    /**
     * Walks mCertainInstances backwards from this instance's position and returns the nearest
     * earlier entry that is in InstalledState and compares lower. Returns null when nothing
     * matches, or when this instance is not in the list, since indexOf then gives -1 and the loop
     * never runs.
     */
    public OnLineInstance getLowVersionInstalledInstance() {
        int instancePosition = certainPlugin.mCertainInstances.indexOf(this);
        OnLineInstance instance;
        for (int i = instancePosition - 1; i >= 0; i--) {
            instance = certainPlugin.mCertainInstances.get(i);
            if (instance.mPluginState instanceof InstalledState && instance.compareTo(this) < 0) {
                return instance;
            }
        }
        return null;
    }

    /**
     * Splits on commas and drops empty pieces, so "a,,b" gives [a, b], and an empty or null field
     * gives an empty list.
     */
    public List<String> getPluginRefs() {
        List<String> pluginRefList = new ArrayList<String>();
        if (!TextUtils.isEmpty(plugin_refs)) {
            String[] refs = plugin_refs.split(",");
            for (String ref : refs) {
                if (!TextUtils.isEmpty(ref)) {
                    pluginRefList.add(ref);
                }
            }
        }
        return pluginRefList;
    }

    /**
     * Compares with the last entry of mCertainInstances and returns that entry when this instance
     * is lower, otherwise null. An empty list makes get(-1) throw IndexOutOfBoundsException.
     */
    public OnLineInstance getUpgradeInstance() {
        OnLineInstance currentLastInstance = certainPlugin.mCertainInstances.get(certainPlugin.mCertainInstances.size() - 1);
        if (this.compareTo(currentLastInstance) < 0) {
            return currentLastInstance;
        }
        return null;
    }

    /**
     * Leaves the swap to certainPlugin and returns the replacement so the caller can carry on with
     * it.
     */
    public OnLineInstance handleSdcardInstance(SdcardInstance sdcardInstance) {
        certainPlugin.replaceOnlineInstance(this, sdcardInstance);
        return sdcardInstance;
    }

    /**
     * Checks against certainPlugin's minimum version, not against this instance's
     * support_min_version field.
     */
    public boolean isSupportMinVersion() {
        return PluginConfig.isSupportVersion(packageName, plugin_ver, certainPlugin.getSupportMinVersion());
    }

    /**
     * Replaces any earlier observer, since only one is held.
     */
    public void registerPluginObserver(PluginStateObserver observer) {
        mPluginObserver = observer;
    }

    /**
     * True only when fromSource is FROM_NET and the autoUninstall flag is 1.
     */
    public boolean shouldAutoUninstall() {
        return fromSource == FROM_NET && autoUninstall == 1;
    }

    /**
     * Stores the given download object even when it is null. errorCode is mapped before the
     * observer runs, so the observer already sees the new code.
     */
    public void switchToDownloadFailedState(String reason, PluginDownloadObject pluginDownloadObject) {
        mPluginDownloadObject = pluginDownloadObject;
        mPluginState = new DownloadFailedState(this, reason);
        errorCode = mappingErrorCode(reason);
        if (mPluginObserver != null)
            mPluginObserver.onPluginStateChanged(this);
    }

    /**
     * Like the other download switches, this replaces mPluginDownloadObject with the argument;
     * errorCode is left unchanged.
     */
    public void switchToDownloadPausedState(String reason, PluginDownloadObject pluginDownloadObject) {
        this.mPluginDownloadObject = pluginDownloadObject;
        mPluginState = new DownloadPausedState(this, reason);
        if (mPluginObserver != null)
            mPluginObserver.onPluginStateChanged(this);
    }

    /**
     * pluginPath is set before the state change so the observer reads the final path: the
     * download's own path when there is one, otherwise PluginConfig's default save path for
     * packageName.
     */
    public void switchToDownloadedState(String reason, PluginDownloadObject pluginDownloadObject) {
        this.mPluginDownloadObject = pluginDownloadObject;
        pluginPath = (mPluginDownloadObject == null || TextUtils.isEmpty(mPluginDownloadObject.downloadPath)) ? PluginConfig.getFullSavePluginPath(packageName) : mPluginDownloadObject.downloadPath;
        mPluginState = new DownloadedState(this, reason);
        if (mPluginObserver != null)
            mPluginObserver.onPluginStateChanged(this);
    }

    public void switchToDownloadingState(String reason, PluginDownloadObject pluginDownloadObject) {
        this.mPluginDownloadObject = pluginDownloadObject;
        mPluginState = new DownloadingState(this, reason);
        if (mPluginObserver != null)
            mPluginObserver.onPluginStateChanged(this);
    }

    /**
     * Same order as the download failure: errorCode is set before the observer runs.
     */
    public void switchToInstallFailedState(String reason) {
        mPluginState = new InstallFailedState(this, reason);
        errorCode = mappingErrorCode(reason);
        if (mPluginObserver != null) {
            mPluginObserver.onPluginStateChanged(this);
        }
    }

    /**
     * Leaves errorCode and the download object as they were.
     */
    public void switchToInstalledState(String reason) {
        mPluginState = new InstalledState(this, reason);
        if (mPluginObserver != null)
            mPluginObserver.onPluginStateChanged(this);
    }

    public void switchToInstallingState(String reason) {
        mPluginState = new InstallingState(this, reason);
        if (mPluginObserver != null)
            mPluginObserver.onPluginStateChanged(this);
    }

    public void switchToOffLineState(String reason) {
        mPluginState = new OffLineState(this, reason);
        if (mPluginObserver != null)
            mPluginObserver.onPluginStateChanged(this);
    }

    /**
     * Called by the base constructor; any later call also notifies a registered observer.
     */
    public void switchToOriginalState(String reason) {
        mPluginState = new OriginalState(this, reason);
        if (mPluginObserver != null)
            mPluginObserver.onPluginStateChanged(this);
    }

    /**
     * Both uninstall end states set downloadedBytes to zero, so getDownloadedBytes then reports 0,
     * while totalSizeBytes is kept.
     */
    public void switchToUninstallFailedState(String reason) {
        mPluginState = new UninstallFailedState(this, reason);
        if (mPluginDownloadObject != null) {
            // reset downloadedBytes to 0
            mPluginDownloadObject.downloadedBytes = 0;
        }
        if (mPluginObserver != null)
            mPluginObserver.onPluginStateChanged(this);
    }

    /**
     * Leaves pluginPath and errorCode as they were; only the state and the downloaded byte count
     * change.
     */
    public void switchToUninstalledState(String reason) {
        mPluginState = new UninstalledState(this, reason);
        if (mPluginDownloadObject != null) {
            // reset downloadedBytes to 0
            mPluginDownloadObject.downloadedBytes = 0;
        }
        if (mPluginObserver != null)
            mPluginObserver.onPluginStateChanged(this);
    }

    public void switchToUninstallingState(String reason) {
        mPluginState = new UninstallingState(this, reason);
        if (mPluginObserver != null)
            mPluginObserver.onPluginStateChanged(this);
    }

    /**
     * Use {@link #toJsonStr(Class)} to serialize class member, and then use {@link #create(CertainPlugin, JSONObject)} to rebuilt
     */
    @Deprecated
    public PluginPackageInfoExt to() {
        // Writes a from certainPlugin.isDeliverStartup() rather than from is_deliver_startup. Of
        // the fields from() reads, e, o, u and v are not written here, so ver, local, start_icon
        // and upgrade_type do not come back through this route.
        PluginPackageInfoExt packageInfoExt = new PluginPackageInfoExt();
        packageInfoExt.c = id;
        packageInfoExt.d = name;
        packageInfoExt.f = crc;
        packageInfoExt.g = type;
        packageInfoExt.h = desc;
        packageInfoExt.i = icon_url;
        packageInfoExt.j = plugin_icon_url;
        packageInfoExt.k = isAllowUninstall;
        packageInfoExt.l = autoUninstall;
        packageInfoExt.m = pluginTotalSize;
        packageInfoExt.n = packageName;
        packageInfoExt.p = invisible;
        packageInfoExt.q = scrc;
        packageInfoExt.r = url;
        packageInfoExt.s = mSuffixType;
        packageInfoExt.w = plugin_gray_ver;
        packageInfoExt.x = plugin_ver;
        packageInfoExt.y = plugin_refs;
        packageInfoExt.z = is_base;
        packageInfoExt.a = certainPlugin.isDeliverStartup();
        packageInfoExt.b = support_min_version;
        packageInfoExt.A = md5;
        packageInfoExt.B = patch_url;
        packageInfoExt.C = patch_md5;
        packageInfoExt.D = patches;
        packageInfoExt.E = mergeFailedVer;
        packageInfoExt.F = priority;
        packageInfoExt.G = recoveryMode;
        return packageInfoExt;
    }

    public String toJsonStr() {
        return toJsonStr(null);
    }

    /**
     * classInstance lets the caller store a different class under CLASS_NAME, which
     * create(certainPlugin, json) uses to pick the type, while SELF_CLASS_NAME always records the
     * runtime class. Null stores the runtime class under both keys.
     */
    public String toJsonStr(Class classInstance) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (classInstance == null) {
                classInstance = getClass();
            }
            // store class name
            jsonObject.put(CLASS_NAME, classInstance.getName());
            jsonObject.put(SELF_CLASS_NAME, getClass().getName());
            jsonObject.put(ID, id);
            jsonObject.put(NAME, name);
            jsonObject.put(CRC, crc);
            jsonObject.put(SCRC, scrc);
            jsonObject.put(TYPE, type);
            jsonObject.put(VER, ver);
            jsonObject.put(DESC, desc);
            jsonObject.put(ICON_URL, icon_url);
            jsonObject.put(PLUGIN_ICON_URL, plugin_icon_url);
            jsonObject.put(URL, url);
            jsonObject.put(UNINSTALL_FLAG, isAllowUninstall);
            jsonObject.put(AUTOUNINSTALL, autoUninstall);
            jsonObject.put(PLUGIN_TOTAL_SIZE, pluginTotalSize);
            jsonObject.put(LOCAL, local);
            jsonObject.put(START_ICON, start_icon);
            jsonObject.put(UPGRADE_TYPE, upgrade_type);
            jsonObject.put(PLUGIN_VISIBLE, invisible);
            jsonObject.put(SUFFIX_TYPE, mSuffixType);
            jsonObject.put(PACKAGENAME, packageName);
            jsonObject.put(GRAY_VER, plugin_gray_ver);
            jsonObject.put(PLUGIN_VER, plugin_ver);
            jsonObject.put(PLUGIN_REFS, plugin_refs);
            jsonObject.put(IS_BASE, is_base);
            jsonObject.put(ALLOWED_DOWNLOAD_NOT_UNDER_WIFI, allowedDownloadNotUnderWifi);
            jsonObject.put(ALLOWED_DOWNLOAD_AUTO, allowedDownloadAuto);
            jsonObject.put(UPDATE_FREQUENCY, updateFrequency);
            jsonObject.put(PREVIOUS_ALLOWED_DOWNLOAD_NOT_UNDER_WIFI, previousAllowedDownloadNotUnderWifi);
            jsonObject.put(APK_PATH, srcApkPath);
            jsonObject.put(APK_PKG_NAME, srcApkPkgName);
            jsonObject.put(APK_VERSION, srcApkVersion);
            jsonObject.put(PLUGIN_PATH, pluginPath);
            jsonObject.put(IS_DELIEVE_STARTUP, is_deliver_startup);
            jsonObject.put(SUPPORT_MIN_VERSION, support_min_version);
            jsonObject.put(MD5, md5);
            jsonObject.put(PATCH_URL, patch_url);
            jsonObject.put(PATCH_MD5, patch_md5);
            jsonObject.put(PATCHES, patches);
            jsonObject.put(PATCH_MERGE_FAILED_VER, mergeFailedVer);
            jsonObject.put(PRIORITY, priority);
            jsonObject.put(ERRORCODE, errorCode);
            jsonObject.put(RECOVERY_MODE, recoveryMode);
            // store status class name
            jsonObject.put(PROPERTY_STATE_NAME, mPluginState.getName());
            // Only the state class name and reason are read back by the JSON constructor; the name
            // and level are written but not read here.
            jsonObject.put(PROPERTY_STATE_CLASS_NAME, mPluginState.getClass().getName());
            jsonObject.put(PROPERTY_STATE_REASON, mPluginState.mStateReason);
            jsonObject.put(PROPERTY_STATE_LEVEL, mPluginState.mStateLevel);
            // Download keys are skipped when there is no download object, and the constructor then
            // restores them as zeros.
            if (mPluginDownloadObject != null) {
                jsonObject.put("mFileDownloadStatus.reason", mPluginDownloadObject.reason);
                jsonObject.put("mFileDownloadStatus.status", mPluginDownloadObject.currentStatus);
                jsonObject.put("mFileDownloadStatus.bytes_downloaded_so_far", mPluginDownloadObject.downloadedBytes);
                jsonObject.put("mFileDownloadStatus.total_size_bytes", mPluginDownloadObject.totalSizeBytes);
            }
            jsonObject.put("mShouldCheckSign", mShouldCheckSign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * installStatus is "installed" only in InstalledState, the same string combine() checks;
     * enableRecovery is true only when recoveryMode is 1.
     */
    public PluginLiteInfo toPackageInfo() {
        PluginLiteInfo pluginInfo = new PluginLiteInfo();
        pluginInfo.mPath = pluginPath;
        pluginInfo.packageName = packageName;
        pluginInfo.pluginVersion = plugin_ver;
        pluginInfo.pluginGrayVersion = plugin_gray_ver;
        pluginInfo.id = id;
        pluginInfo.srcApkPath = srcApkPath;
        pluginInfo.srcApkPkgName = srcApkPkgName;
        pluginInfo.srcApkVersion = srcApkVersion;
        pluginInfo.installStatus = mPluginState instanceof InstalledState ? "installed" : "uninstall";
        pluginInfo.mDeliverStartUp = is_deliver_startup;
        pluginInfo.plugin_refs = plugin_refs;
        pluginInfo.enableRecovery = recoveryMode == 1;
        return pluginInfo;
    }

    public String toStingExt() {
        return toJsonStr();
    }

    /**
     * Shows only the observer's simple class name, never the observer itself.
     */
    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "packageName='" + packageName + '\'' +
                ", mPluginState=" + mPluginState +
                ", plugin_ver='" + plugin_ver + '\'' +
                ", plugin_gray_ver='" + plugin_gray_ver + '\'' +
                ", pluginTotalSize=" + pluginTotalSize +
                ", pluginPath='" + pluginPath + '\'' +
                ", pluginDownloadObject=" + mPluginDownloadObject +
                ", mSuffixType='" + mSuffixType + '\'' +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", crc='" + crc + '\'' +
                ", type=" + type +
                ", desc='" + desc + '\'' +
                ", icon_url='" + icon_url + '\'' +
                ", plugin_icon_url=" + plugin_icon_url + '\'' +
                ", isAllowUninstall=" + isAllowUninstall +
                ", invisible=" + invisible +
                ", scrc='" + scrc + '\'' +
                ", url='" + url + '\'' +
                ", plugin_refs='" + plugin_refs + '\'' +
                ", md5='" + md5 + '\'' +
                ", patches='" + patches + '\'' +
                ", priority='" + priority + '\'' +
                ", p_r='" + recoveryMode + '\'' +
                ", is_base=" + is_base +
                ", mShouldCheckSign=" + mShouldCheckSign +
                ", allowedDownloadNotUnderWifi=" + allowedDownloadNotUnderWifi +
                ", allowedDownloadAuto=" + allowedDownloadAuto +
                ", updateFrequency=" + updateFrequency +
                ", previousAllowedDownloadNotUnderWifi=" + previousAllowedDownloadNotUnderWifi +
                ", mPluginObserver=" + (mPluginObserver == null ? "null" : mPluginObserver.getClass().getSimpleName()) +
                ", is_deliver_startup=" + is_deliver_startup +
                ", support_min_version=" + support_min_version +
                '}';
    }

    public void unRegisterPluginObserver() {
        mPluginObserver = null;
    }

    /**
     * Clears the observer only when the given one is the very object held, compared by identity,
     * so a caller holding an older observer cannot remove a newer one.
     */
    public void unRegisterPluginObserver(PluginStateObserver observer) {
        if (mPluginObserver != null && mPluginObserver == observer) {
            mPluginObserver = null;
        }
    }

    /**
     * Merges a fixed set of descriptive and policy fields from newInstance, which must not be
     * null, and returns this when at least one differed, or null when nothing changed. ver,
     * plugin_ver, packageName, crc, scrc, patch_url, patch_md5 and the state are not touched.
     */
    public OnLineInstance update(OnLineInstance newInstance) {
        OnLineInstance onLineInstance = null;
        if (!TextUtils.equals(name, newInstance.name)) {
            PluginDebugLog.formatLog(TAG, "update plugin name:%s", newInstance.name);
            name = newInstance.name;
            onLineInstance = this;
        }
        if (!TextUtils.equals(desc, newInstance.desc)) {
            PluginDebugLog.formatLog(TAG, "update plugin desc:%s", newInstance.desc);
            desc = newInstance.desc;
            onLineInstance = this;
        }
        if (!TextUtils.equals(support_min_version, newInstance.support_min_version)) {
            PluginDebugLog.formatLog(TAG, "update plugin support_min_version:%s", newInstance.support_min_version);
            support_min_version = newInstance.support_min_version;
            onLineInstance = this;
        }
        if (is_deliver_startup != newInstance.is_deliver_startup) {
            PluginDebugLog.formatLog(TAG, "update plugin is_deliver_startup:%d", newInstance.is_deliver_startup);
            is_deliver_startup = newInstance.is_deliver_startup;
            onLineInstance = this;
        }
        if (allowedDownloadNotUnderWifi != newInstance.allowedDownloadNotUnderWifi) {
            PluginDebugLog.formatLog(TAG, "update plugin allowedDownloadNotUnderWifi:%d", newInstance.allowedDownloadNotUnderWifi);
            allowedDownloadNotUnderWifi = newInstance.allowedDownloadNotUnderWifi;
            onLineInstance = this;
        }
        if (allowedDownloadAuto != newInstance.allowedDownloadAuto) {
            PluginDebugLog.formatLog(TAG, "update plugin allowedDownloadAuto: %d", newInstance.allowedDownloadAuto);
            allowedDownloadAuto = newInstance.allowedDownloadAuto;
            onLineInstance = this;
        }
        // Doubles are compared with a 1e-7 tolerance, so 7.0 against 7.00000001 counts as
        // unchanged; this field changes without a log line.
        if (Math.abs(updateFrequency - newInstance.updateFrequency) > 1e-7) {
            updateFrequency = newInstance.updateFrequency;
            onLineInstance = this;
        }
        if (invisible != newInstance.invisible) {
            PluginDebugLog.formatLog(TAG, "update plugin invisible:%d", newInstance.invisible);
            invisible = newInstance.invisible;
            onLineInstance = this;
        }
        if (isAllowUninstall != newInstance.isAllowUninstall) {
            PluginDebugLog.formatLog(TAG, "update plugin isAllowUninstall:%d", newInstance.isAllowUninstall);
            isAllowUninstall = newInstance.isAllowUninstall;
            onLineInstance = this;
        }

        if (autoUninstall != newInstance.autoUninstall) {
            PluginDebugLog.formatLog(TAG, "update plugin autoUninstall:%d", newInstance.autoUninstall);
            autoUninstall = newInstance.autoUninstall;
            onLineInstance = this;
        }
        if (start_icon != newInstance.start_icon) {
            PluginDebugLog.formatLog(TAG, "update plugin start_icon:%d", newInstance.start_icon);
            start_icon = newInstance.start_icon;
            onLineInstance = this;
        }
        if (!TextUtils.equals(patches, newInstance.patches)) {
            PluginDebugLog.formatLog(TAG, "update plugin patches:%s", newInstance.patches);
            patches = newInstance.patches;
            onLineInstance = this;
        }
        if (!TextUtils.equals(url, newInstance.url)) {
            PluginDebugLog.formatLog(TAG, "update plugin download url:%s", newInstance.url);
            url = newInstance.url;
            onLineInstance = this;
        }
        if (!TextUtils.equals(icon_url, newInstance.icon_url)) {
            PluginDebugLog.formatLog(TAG, "update plugin icon_url:%s", newInstance.icon_url);
            icon_url = newInstance.icon_url;
            onLineInstance = this;
        }
        if (!TextUtils.equals(plugin_icon_url, newInstance.plugin_icon_url)) {
            PluginDebugLog.formatLog(TAG, "update plugin plugin_icon_url:%s", newInstance.plugin_icon_url);
            plugin_icon_url = newInstance.plugin_icon_url;
            onLineInstance = this;
        }
        if (!TextUtils.equals(plugin_refs, newInstance.plugin_refs)) {
            PluginDebugLog.formatLog(TAG, "update plugin plugin_refs:%s", newInstance.plugin_refs);
            plugin_refs = newInstance.plugin_refs;
            onLineInstance = this;
        }
        if (pluginTotalSize != newInstance.pluginTotalSize) {
            PluginDebugLog.formatLog(TAG, "update plugin totalSize:%d", newInstance.pluginTotalSize);
            pluginTotalSize = newInstance.pluginTotalSize;
            onLineInstance = this;
        }
        if (!TextUtils.equals(md5, newInstance.md5)) {
            PluginDebugLog.formatLog(TAG, "update plugin md5:%s", newInstance.md5);
            md5 = newInstance.md5;
            onLineInstance = this;
        }
        // A change here also changes what toPackageInfo reports as enableRecovery.
        if (recoveryMode != newInstance.recoveryMode) {
            PluginDebugLog.formatLog(TAG, "update plugin p_r:%s", newInstance.recoveryMode);
            recoveryMode = newInstance.recoveryMode;
            onLineInstance = this;
        }
        return onLineInstance;
    }
}
