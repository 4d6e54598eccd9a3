/*
 * Provides process-wide device and session identifiers. Each is cached lazily in a static field
 * and, for several, in SharePrefUtils before falling back to DeviceUtils or system settings.
 * Identifiers shared across processes travel through QyContextProvider: the main process announces
 * a new sid by notifying its URI, and other processes register one ContentObserver that updates
 * the qyid, qyidv2 and sid caches. Getters without a Context parameter use the static appContext,
 * which must be assigned before they run.
 */
package com.iqiyi.feeds;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.Random;

import org.velreren.context.provider.QyContextProvider;

@SuppressWarnings("all")
public class QyContext {

    private static String qyIdCache = "";

    private static String idfvCache = "";

    private static String androidIdCache = "";

    private static String imeiCache = "";

    private static String macCache = "";

    /**
     * Generated once per process while sid is null. A random number in 100000000000..999999999999
     * gives two base-36 parts, the first offset by the current time. A failure stores "", which is
     * not null, so no retry happens; in either case the main process then notifies the sid URI.
     */
    public static String getSid() {
        if (sid == null) {
            try {
                long randomVal = (long) ((Math.random() * 899999999999L) + 100000000000L);
                long now = System.currentTimeMillis();
                sid = (Long.toString(randomVal + now, 36) + Long.toString(randomVal, 36)).toLowerCase();
            } catch (Throwable e) {
                ModuleDebugLog.e("QyContext", "exception in getSid ", e.getMessage());
                sid = ""; // sid 生成失败，我们先置空字符串处理
            }
            notifyProviderChange(appContext, "common/sid");
        }
        return sid;
    }

    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Builds len characters, each drawn uniformly from the 62-character CHARS alphabet; len 0
     * yields "".
     */
    private static String generateRandomString(int len) {
        StringBuilder sb = new StringBuilder(CHARS);
        StringBuilder r = new StringBuilder();
        Random rnd = new Random();
        int range = sb.length();
        for (int i = 0; i < len; i++) {
            r.append(sb.charAt(rnd.nextInt(range)));
        }
        return r.toString();
    }

    /**
     * Also replaced by the observer when another process publishes a non-empty sid.
     */
    private static String sid;

    private static String sessionToken;

    /**
     * Fallback Context for the static getters; it must be assigned before getSid, getSessionToken,
     * getQiyiIdStatic or getDeviceKey(null) run.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    private static String qiyiIdCache = "";

    private static boolean enabled;

    /**
     * A null ctx falls back to appContext; an empty built key does not count as cached, so it is
     * rebuilt on the next call.
     */
    public static String getDeviceKey(Context ctx) {
        if (!DeviceIdStringUtils.isEmpty(qiyiIdCache)) {
            return qiyiIdCache;
        } else {
            ctx = ctx == null ? appContext : ctx;
            qiyiIdCache = AppVersionUtils.buildDeviceKey(ctx);
        }
        return qiyiIdCache;

    }


    private static String processNameCache = "";


    /**
     * rawMac true returns the normalized address and false returns its hash; with no address the
     * result is "".
     */
    public static String getMacAddressOrHash(Context context, boolean rawMac) {
        String macAddr = QyContext.getMacAddress(context);

        if (!DeviceIdStringUtils.isEmpty(macAddr)) {
            return rawMac ? DeviceIdStringUtils.normalize(macAddr) : HashUtil.hash(macAddr);
        }
        return "";
    }


    /**
     * Null until isMainProcess first runs; the answer is then fixed for the life of the process.
     */
    private static Boolean mainProcessFlag;

    private static String cachedOaid = "";

    private static ContentObserver observer;

    private static void notifyProviderChange(final Context context, String uriPath) {
        if (isMainProcess(context)) {
            // 目前仅主进程需要执行该逻辑
            context.getContentResolver().notifyChange(QyContextProvider.buildUri(context, uriPath), null);
        }
    }


    public static void setEnabled(boolean enabled) {
        QyContext.enabled = enabled;
    }

    /**
     * matches requires the whole name to fit, so "<pkg>:plugin" and "<pkg>:plugin3" pass while
     * "<pkg>:plugin12" does not; empty names give false.
     */
    public static boolean isPluginProcess(String processName, String packageName) {
        return !TextUtils.isEmpty(processName) && processName.matches(packageName + ":plugin\\d?$");
    }

    public static String getQiyiIdStatic() {
        return getQiyiId(appContext);
    }

    /**
     * Tries memory, then the VALUE_IDFV_INFO preference, then buildIdfv; a built value is cached
     * and persisted, so it stays stable while preferences survive.
     */
    public static String getIdfv(@NonNull Context context) {
        if (!DeviceIdStringUtils.isEmpty(idfvCache)) {
            return idfvCache;
        }
        String idfvStr = SharePrefUtils.getString2(context, "VALUE_IDFV_INFO", "");
        if (!DeviceIdStringUtils.isEmpty(idfvStr)) {
            idfvCache = idfvStr;
            return idfvStr;
        }
        String idfv = buildIdfv(context);
        idfvCache = idfv;
        SharePrefUtils.setString(context, "VALUE_IDFV_INFO", idfvCache);
        return idfv;
    }

    /**
     * Maps null or empty input to "0", then replaces every non-hex character with 'Z', e.g. "a-1"
     * becomes "aZ1".
     */
    private static String sanitizeHex(String hex) {
        if (TextUtils.isEmpty(hex)) {
            hex = "0";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hex.length(); i++) {
            char ch = hex.charAt(i);
            boolean normalized = (ch >= '0' && ch <= '9') || (ch >= 'A' && ch <= 'F') || (ch >= 'a' && ch <= 'f');
            if (!normalized) {
                ch = 'Z';
            }
            sb.append(ch);
        }
        return sb.toString();
    }

    /**
     * Uses appContext for initialization; getSessionTokenFor does the same with a Context supplied
     * by the caller.
     */
    public static String getSessionToken() {
        if (DeviceIdStringUtils.isEmpty(sessionToken)) {
            initSessionToken(appContext);
        }
        return sessionToken;
    }

    /**
     * A null from Settings is stored as "", and because an empty cache is retried, the setting is
     * reread on every call until it yields a value.
     */
    public static String getAndroidId(@NonNull Context context) {
        if (!DeviceIdStringUtils.isEmpty(androidIdCache)) {
            return androidIdCache;
        }
        try {
            androidIdCache = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            androidIdCache = "";
        }
        if (androidIdCache == null) {
            androidIdCache = "";
        }
        return androidIdCache;
    }

    /** The main process's importance (foreground 100 ... background 400), as the fingerprint's "bg". */
    public static String getBgInfo() {
        // getMyMemoryState fills the info for the calling process, so the reported importance
        // belongs to whichever process makes the call.
        android.app.ActivityManager.RunningAppProcessInfo info = new android.app.ActivityManager.RunningAppProcessInfo();
        android.app.ActivityManager.getMyMemoryState(info);
        return String.valueOf(info.importance);
    }

    public static String getOaid() {
        return !DeviceIdStringUtils.isEmpty(cachedOaid) ? cachedOaid : "";
    }

    /**
     * Only non-empty results are cached and persisted, so a device without an IMEI queries
     * DeviceUtils on every call and may get an empty or null value back.
     */
    public static String getImei(@NonNull Context context) {
        if (!DeviceIdStringUtils.isEmpty(imeiCache)) {
            return imeiCache;
        }
        String imeiStr = SharePrefUtils.getString2(context, "VALUE_IMEI_INFO", "");
        if (!DeviceIdStringUtils.isEmpty(imeiStr)) {
            imeiCache = imeiStr;
            return imeiStr;
        }
        String imei = DeviceUtils.getImei(context);
        if (!DeviceIdStringUtils.isEmpty(imei)) {
            imeiCache = imei;
            SharePrefUtils.setString(context, "VALUE_IMEI_INFO", imei);
        }
        return imei;
    }

    /**
     * A stored preference value that appears in INVALID_MACS is skipped; a fresh DeviceUtils value
     * is cached and persisted whenever it is non-empty.
     */
    public static String getMacAddress(Context context) {
        if (!DeviceIdStringUtils.isEmpty(macCache)) {
            return macCache;
        }
        String macStr = SharePrefUtils.getString2(context, "VALUE_MAC_ADDRESS_INFO", "");
        if (!DeviceIdStringUtils.isEmpty(macStr) && !DeviceUtils.INVALID_MACS.contains(macStr)) {
            macCache = macStr;
            return macCache;
        }
        String mac = DeviceUtils.getMacAddress(context);
        if (!DeviceIdStringUtils.isEmpty(mac)) {
            macCache = mac;
            SharePrefUtils.setString(context, "VALUE_MAC_ADDRESS_INFO", mac);
        }
        return mac;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static String getHashedMacAddress(Context context) {
        return getMacAddressOrHash(context, false);
    }

    /**
     * The main process name comes from ApplicationInfo.processName, or from the package name when
     * that is empty; the comparison runs once and is memoized in mainProcessFlag.
     */
    public static boolean isMainProcess(Context context) {
        if (mainProcessFlag == null) {
            Context appContext = ContextUtils.getAppContext(context);
            String mainProcessName = null;
            ApplicationInfo ai = appContext.getApplicationInfo();
            if (ai != null) {
                mainProcessName = ai.processName;
            }
            if (TextUtils.isEmpty(mainProcessName)) {
                mainProcessName = appContext.getPackageName();
            }
            mainProcessFlag = TextUtils.equals(getProcessName(appContext), mainProcessName);
        }
        return mainProcessFlag;
    }

    public static boolean isCurrentPluginProcess(Context context) {
        String processName = QyContext.getProcessName(context);
        return QyContext.isPluginProcess(processName, context.getPackageName());
    }

    /**
     * 获取当前设备的ID
     * 如果context == null 且 appContext 为null 则返回空字符串
     *
     * @param context 上下文
     * @return 设备ID
     */
    public static String getQiyiId(Context context) {
        // 1. context不能为null
        if (context == null) {
            context = appContext;
        }
        if (context == null) {
            return "";
        }
        // Registering here makes a non-main process listen for qyid, qyidv2 and sid changes before
        // it first reads the id.
        registerObserver(context);
        String qyId = QyIdUtils.getQiyiId(context);
        ModuleDebugLog.d("QyContext", "getQiyiId: ", qyId);
        return qyId;
    }

    /**
     * Does nothing while a token is held; SessionTokenStore is initialized at most once before the
     * token is read.
     */
    public static void initSessionToken(Context context) {
        if (DeviceIdStringUtils.isEmpty(sessionToken)) {
            if (!SessionTokenStore.isInitialized()) {
                SessionTokenStore.init(context);
            }
            sessionToken = SessionTokenStore.getToken();
        }
    }

    public static String getSessionTokenFor(Context context) {
        if (DeviceIdStringUtils.isEmpty(sessionToken)) {
            initSessionToken(context);
        }
        return sessionToken;
    }

    /**
     * DeviceUtils is asked again only while the cached name is empty.
     */
    public static String getProcessName(@NonNull Context base) {
        if (TextUtils.isEmpty(processNameCache)) {
            processNameCache = DeviceUtils.getProcessName(base);
        }
        return processNameCache;
    }

    private static String buildIdfv(@NonNull Context context) {
        String imei = getImei(context), androidId = getAndroidId(context),
                macAddress = getMacAddress(context),
                model = Build.MODEL, manufacturer = Build.MANUFACTURER;
        // Null parts print as "null" through string concatenation, so the mix is usually
        // non-empty. Only a blank mix falls back to 16 random characters, which makes the result
        // random, though getIdfv then persists it.
        String mix = (imei + androidId + macAddress +
                model +
                manufacturer).trim();

        if (DeviceIdStringUtils.isEmpty(mix)) {
            mix = generateRandomString(16);
        }
        return HashUtil.hash(mix);
    }

    /**
     * observer is static, so only the first call builds it; in the main process it is built but
     * never registered, and later calls still return early.
     */
    private static void registerObserver(final Context context) {
        if (observer != null) {
            // already registered
            ModuleDebugLog.v("QyContext", "observer already registered");
            return;
        }
        Context realContext;
        if (context != null) {
            realContext = context.getApplicationContext();
        } else {
            realContext = appContext;
        }
        // Callbacks are posted to the main looper, so onChange runs on the main thread.
        final Handler h = new Handler(Looper.getMainLooper());
        final Uri qyidUri = QyContextProvider.buildUri(realContext, "common/qyid");
        final Uri qyidV2Uri = QyContextProvider.buildUri(realContext, "common/qyidv2");
        final Uri sidUri = QyContextProvider.buildUri(realContext, "common/sid");
        final Context finalRealContext = realContext;
        observer = new ContentObserver(h) {
            @Override
            public boolean deliverSelfNotifications() {
                return super.deliverSelfNotifications();
            }

            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
            }

            @Override
            public void onChange(boolean selfChange, Uri uri) {
                super.onChange(selfChange, uri);
                // A self-change is only logged; the update below still runs.
                if (selfChange) {
                    ModuleDebugLog.v("QyContext", "data update trigger by selfChange, just ignore");
                }
                ModuleDebugLog.v("QyContext", uri + " data in ContentProvider has changed");
                // handle data change
                try {
                    // Each URI reloads its value from the provider. qyid is saved through
                    // QyIdUtils, qyidv2 goes to DeviceMd5QyId.updateQyIdV2 (which ignores empty
                    // and "0"), and sid is replaced only when non-empty; a SecurityException is
                    // swallowed.
                    if (qyidUri.equals(uri)) {
                        String qiyiId = (String) QyContextProvider.obtain(finalRealContext, "common/qyid");
                        QyIdUtils.saveQiyiId(finalRealContext, qiyiId);
                    } else if (qyidV2Uri.equals(uri)) {
                        String qiyiIdV2 = (String) QyContextProvider.obtain(finalRealContext, "common/qyidv2");
                        DeviceMd5QyId.updateQyIdV2(qiyiIdV2);
                    } else if (sidUri.equals(uri)) {
                        String newSid = (String) QyContextProvider.obtain(finalRealContext, "common/sid");
                        if (!TextUtils.isEmpty(newSid)) {
                            sid = newSid;
                        }
                    }
                } catch (SecurityException se) {
                    // ignore
                }
            }
        };

        // Only other processes listen, since the main process is the one that notifies changes.
        if (!isMainProcess(context)) {
            ModuleDebugLog.v("QyContext", "register content observer for other process");
            ContentResolver contentResolver = realContext.getContentResolver();
            contentResolver.registerContentObserver(qyidUri, false, observer);
            contentResolver.registerContentObserver(qyidV2Uri, false, observer);
            contentResolver.registerContentObserver(sidUri, false, observer);
        }
    }

    /**
     * Joins imei_androidId_macHash after sanitizing; unlike DeviceMd5QyId, it uses the hashed MAC
     * and persists nothing. Example: an empty IMEI, Android ID "a1" and hash "9f" give "0_a1_9f".
     */
    public static String getCompositeId(Context context) {
        String imei = getImei(context);
        String androidId = getAndroidId(context);
        String macAddr = getMacAddressOrHash(context, false);

        imei = sanitizeHex(imei);
        androidId = sanitizeHex(androidId);
        macAddr = sanitizeHex(macAddr);

        return imei + "_" + androidId + "_" + macAddr;
    }
}
