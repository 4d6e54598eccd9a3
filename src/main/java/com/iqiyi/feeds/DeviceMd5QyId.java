/*
 * Derives a device identifier from the IMEI, Android ID and MAC address, and keeps each value in a
 * layered cache. Each lookup tries the static field first, then BaseCoreConfig, then an ID file
 * (the Downloads .ids folder before IdFileStore), and only then the system source, writing a fresh
 * value back to all layers. generateQyIdV2 joins the three sanitized values as imei_androidId_mac,
 * hashes the result and saves it, while getQyIdV2 returns the cached or stored identifier in upper
 * case. The static caches are shared by all callers, and QyContext can overwrite the identifier
 * cache through updateQyIdV2.
 */
package com.iqiyi.feeds;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.io.File;

@SuppressWarnings({"all"})
public class DeviceMd5QyId {

    private static final String TAG = "DEVICE_MD5_QYID";
    // Android ID、IMEI、MAC地址，用于生成 MD5 QYID2
    private static String imeiCache;
    private static String macCache;
    private static String androidIdCache;
    // Holds the identifier returned by getQyIdV2; the lookup paths fill it upper-cased, but
    // updateQyIdV2 stores a value exactly as given.
    private static String qyIdV2Cache;

    // Per-thread reusable builders keep concurrent callers from sharing a buffer; sanitizeHex and
    // buildOriginIds use separate ones because buildOriginIds calls sanitizeHex while its own
    // builder is still being filled.
    private static final ThreadLocal<ReusableStringBuilder> hexBuilderLocal = new ThreadLocal<ReusableStringBuilder>() {
        @Override
        protected ReusableStringBuilder initialValue() {
            return create();
        }

        protected ReusableStringBuilder create() {
            return new ReusableStringBuilder(32, "getHexString");
        }
    };

    private static final ThreadLocal<ReusableStringBuilder> originIdBuilderLocal = new ThreadLocal<ReusableStringBuilder>() {
        @Override
        protected ReusableStringBuilder initialValue() {
            return create();
        }

        protected ReusableStringBuilder create() {
            return new ReusableStringBuilder(64, "getOriginIds");
        }
    };

    public static String getQyIdV2(Context context) {
        // The field is read once into a local so a concurrent update cannot change the value
        // between the emptiness check and the return.
        String localQyIdV2Cache = qyIdV2Cache;
        if (!TextUtils.isEmpty(localQyIdV2Cache)) {
            ModuleDebugLog.d(TAG, "getQyIdV2:from memory...");
            return localQyIdV2Cache;
        }

        String qyIdV2 = BaseCoreConfig.getString(context, "md5_qyid");
        if (!TextUtils.isEmpty(qyIdV2)) {
            ModuleDebugLog.d(TAG, "getQyIdV2:from sp...");
            // A value from BaseCoreConfig is upper-cased only for the cache; the stored copy keeps
            // its original case.
            qyIdV2Cache = qyIdV2.toUpperCase();
            return qyIdV2Cache;
        } else {
            qyIdV2 = readIdFromFile(context, "md5_qyid.txt");
            if (!TextUtils.isEmpty(qyIdV2)) {
                ModuleDebugLog.d(TAG, "getQyIdV2:from file...");
                qyIdV2Cache = qyIdV2.toUpperCase();
                // A value recovered from a file is copied into BaseCoreConfig so later lookups
                // find it there before reading any file.
                BaseCoreConfig.putString(context, "md5_qyid", qyIdV2);
                return qyIdV2Cache;
            }

            // generateQyIdV2 also saves the new value to memory, BaseCoreConfig and the file, so
            // later calls return from the cache or the store instead of regenerating.
            qyIdV2 = generateQyIdV2(context);
            ModuleDebugLog.d(TAG, "getQyIdV2:generateQyIdBySelf...");
        }
        qyIdV2 = qyIdV2.toUpperCase();
        // Only the generated path reaches this point; one trailing newline is dropped, e.g.
        // "AB12\n" becomes "AB12".
        if (!TextUtils.isEmpty(qyIdV2) && qyIdV2.endsWith("\n")) {
            qyIdV2 = qyIdV2.substring(0, qyIdV2.length() - 1);
        }
        ModuleDebugLog.v(TAG, "getQyIdV2:", qyIdV2);
        return qyIdV2;
    }

    // Empty values are ignored; otherwise the identifier is cached upper-cased and persisted
    // unchanged to BaseCoreConfig and md5_qyid.txt.
    public static void saveQyIdV2(Context context, String qyIdV2) {

        if (TextUtils.isEmpty(qyIdV2)) {
            return;
        }
        ModuleDebugLog.v(TAG, "saveQyIdV2:", qyIdV2);
        qyIdV2Cache = qyIdV2.toUpperCase();
        BaseCoreConfig.putString(context, "md5_qyid", qyIdV2);

        saveIdToFile(context, qyIdV2, "md5_qyid.txt");
    }

    private static void saveIdToFile(Context context, String qyIdV2, String fileName) {
        IdFileStore.writeId(context, fileName, qyIdV2);
    }

    // Accepts a value pushed from another process; empty and "0" are ignored, and only the memory
    // cache changes, with no upper-casing or persisting.
    public static void updateQyIdV2(String qyidV2Cache) {
        if (!TextUtils.isEmpty(qyidV2Cache) && !TextUtils.equals("0", qyidV2Cache)) {
            ModuleDebugLog.v(TAG, "update qyidv2 from " + DeviceMd5QyId.qyIdV2Cache + " to " + qyidV2Cache);
            DeviceMd5QyId.qyIdV2Cache = qyidV2Cache;
        }
    }

    // Returns the raw joined string imei_androidId_mac without hashing, with each empty part
    // replaced by "0" before sanitizing. Unlike generateQyIdV2, it always consults the IMEI
    // whatever the API level.
    public static String buildOriginIds(Context context) {
        String imeiV2 = getImeiV2(context);
        String macAddrV2 = getMacAddrV2(context);
        String androidIdV2 = getAndroidIdV2(context);
        StringBuilder finalStr = originIdBuilderLocal.get().reset();
        if (TextUtils.isEmpty(imeiV2)) {
            imeiV2 = "0";
        }
        if (TextUtils.isEmpty(macAddrV2)) {
            macAddrV2 = "0";
        }
        if (TextUtils.isEmpty(androidIdV2)) {
            androidIdV2 = "0";
        }
        return finalStr.append(sanitizeHex(imeiV2)).append("_")
                .append(sanitizeHex(androidIdV2)).append("_")
                .append(sanitizeHex(macAddrV2)).toString();
    }

    // Checks the Downloads folder first, then IdFileStore, and returns "" rather than null when
    // neither holds a value.
    private static String readIdFromFile(Context context, String fileName) {
        String fileValue = readFileFromDownloads(context, fileName);
        if (TextUtils.isEmpty(fileValue)) {
            fileValue = IdFileStore.readId(context, fileName);
        }
        if (!TextUtils.isEmpty(fileValue)) {
            return fileValue;
        }
        return "";
    }

    // Keeps the length but replaces each non-hex character with 'Z', e.g. "02:1a" becomes "02Z1a";
    // callers pass non-null values.
    private static String sanitizeHex(String value) {
        StringBuilder builder = hexBuilderLocal.get().reset();
        for (int i = 0; i < value.length(); i++) {
            char chr = value.charAt(i);
            boolean isValid = (chr >= '0' && chr <= '9') || (chr >= 'A' && chr <= 'F') || (chr >= 'a' && chr <= 'f');
            if (!isValid) {
                chr = 'Z';
            }
            builder.append(chr);
        }
        return builder.toString();
    }


    // Uses the same layered lookup as the other getters; an empty API result is stored as "0",
    // which is non-empty, so the system source is queried at most once while a stored copy lasts.
    private static String getImeiV2(Context context) {
        if (!TextUtils.isEmpty(imeiCache)) {
            ModuleDebugLog.d(TAG, "getImeiV2 memory:", imeiCache);
            return imeiCache;
        }
        String imei = BaseCoreConfig.getString(context, "imei");
        if (!TextUtils.isEmpty(imei)) {
            imeiCache = imei;
            ModuleDebugLog.d(TAG, "getImeiV2 sp:", imeiCache);
            return imeiCache;
        }
        imei = readIdFromFile(context, "imei.txt");
        if (!TextUtils.isEmpty(imei)) {
            imeiCache = imei;
            ModuleDebugLog.d(TAG, "getImeiV2 sd:", imeiCache);
            return imeiCache;
        }
        String imeiV2 = QyContext.getImei(context);
        if (TextUtils.isEmpty(imeiV2)) {
            imeiV2 = "0";
        }
        imeiCache = imeiV2;
        BaseCoreConfig.putString(context, "imei", imeiV2);
        saveIdToFile(context, imeiV2, "imei.txt");
        ModuleDebugLog.d(TAG, "getImeiV2 api:", imeiCache);
        return imeiCache;
    }


    // A failure resolving the directory, a null directory, a missing folder or file, or empty
    // content all yield "".
    private static String readFileFromDownloads(Context context, String filename) {
        //判断存储权限，读取下载目录中的ID文件
        boolean sdReadPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;
        if (sdReadPermission) {
            File downloadDir;
            try {
                downloadDir = StorageDirs.getStorageDir(context, Environment.DIRECTORY_DOWNLOADS);
            } catch (Exception e) {
                return "";
            }
            if (downloadDir == null) {
                return "";
            }
            File idDir = new File(downloadDir, ".ids");
            if (idDir.exists()) {
                File idFile = new File(idDir, filename);
                if (idFile.exists()) {
                    String content = FileProviderUtils.readFile(idFile.getAbsolutePath());
                    if (!TextUtils.isEmpty(content)) {
                        return content;
                    }
                }
            }
        }
        return "";
    }

    // Values from BaseCoreConfig or a file are returned as found; only a value read from the
    // system is checked against INVALID_MACS and replaced by "0".
    private static String getMacAddrV2(Context context) {
        if (!TextUtils.isEmpty(macCache)) {
            ModuleDebugLog.d(TAG, "getMacAddrV2 memory:", macCache);
            return macCache;
        }
        // 1.查询persistent
        String storedMac = BaseCoreConfig.getString(context, "macaddr");
        if (!TextUtils.isEmpty(storedMac)) {
            macCache = storedMac;
            ModuleDebugLog.d(TAG, "getMacAddrV2 sp:", macCache);
            return macCache;
        }
        // 2. 查询外存是否有存储
        String macFromExt = readIdFromFile(context, "mac.txt");
        if (!TextUtils.isEmpty(macFromExt)) { // 外存已保存
            // 更新macCache
            macCache = macFromExt;
            ModuleDebugLog.d(TAG, "getMacAddrV2 sd:", macCache);
            return macCache;
        }
        // 3. 调用系统顶层，获取mac地址，更新macCache和persistent、外存
        String apiMacAddr = QyContext.getMacAddress(context);
        ModuleDebugLog.d(TAG, "apiMacAddr system api:", apiMacAddr);
        // 无效时固定填‘0’
        if (TextUtils.isEmpty(apiMacAddr)
                || DeviceUtils.INVALID_MACS.contains(apiMacAddr)) {
            apiMacAddr = "0";
            macCache = "0";
        }
        macCache = apiMacAddr;
        ModuleDebugLog.d(TAG, "getMacAddrV2 api:", macCache);

        // 更新persistent、SD卡
        BaseCoreConfig.putString(context, "macaddr", macCache);
        // The same value goes to BaseCoreConfig and mac.txt, so all layers agree on the next
        // lookup.
        saveIdToFile(context, apiMacAddr, "mac.txt");
        return macCache;
    }

    // Mirrors getMacAddrV2 with the android_id key and android.txt; an empty system value is
    // stored as "0".
    private static String getAndroidIdV2(Context context) {
        if (!TextUtils.isEmpty(androidIdCache)) {
            ModuleDebugLog.d(TAG, "getAndroidIdV2 memory:", androidIdCache);
            return androidIdCache;
        }
        // 1.查询persistent
        String storedAid = BaseCoreConfig.getString(context, "android_id");
        if (!TextUtils.isEmpty(storedAid)) {
            androidIdCache = storedAid;
            ModuleDebugLog.d(TAG, "getAndroidIdV2 sp:", androidIdCache);
            return androidIdCache;
        }
        // 2. 查询外存是否有存储
        String androidIdFromFile = readIdFromFile(context, "android.txt");
        if (!TextUtils.isEmpty(androidIdFromFile)) { // 外存已保存
            // 更新androidIdCache
            androidIdCache = androidIdFromFile;
            ModuleDebugLog.d(TAG, "getAndroidIdV2 sd:", androidIdCache);
            return androidIdCache;
        }

        // 3. 调用系统顶层，获取AndroidId，更新androidIdCache和persistent、外存
        String apiAndroidId = readSettingsAndroidId(context);
        if (TextUtils.isEmpty(apiAndroidId)) {
            apiAndroidId = "0";
        }
        androidIdCache = apiAndroidId;
        // 更新persistent、SD卡
        BaseCoreConfig.putString(context, "android_id", androidIdCache);
        saveIdToFile(context, androidIdCache, "android.txt");

        ModuleDebugLog.d(TAG, "getAndroidIdV2 api:", androidIdCache);
        return androidIdCache;
    }

    // Turns both a thrown exception and a null Settings result into "", so callers only need to
    // test for empty.
    private static String readSettingsAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            androidId = "";
        }
        return androidId == null ? "" : androidId;
    }

    // From Android M on, the IMEI part is fixed at "0" and getImeiV2 is never called. Example:
    // IMEI "0", Android ID "a1b2" and MAC "0" give "0_a1b2_0", which is hashed and then saved
    // through saveQyIdV2.
    private static String generateQyIdV2(Context context) {
        String imeiV2 = "0";
        // after Marshmallow > 1.imei 0
        boolean atLeastM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (!atLeastM) {
            imeiV2 = getImeiV2(context);
        }
        String macAddrV2 = getMacAddrV2(context);
        String androidIdV2 = getAndroidIdV2(context);
        StringBuilder finalStr = new StringBuilder();
        // android 6.0及以上，imei 统一采用0替代
        if (TextUtils.isEmpty(imeiV2)) { //fail-safe
            imeiV2 = "0";
        }
        if (TextUtils.isEmpty(macAddrV2)) { //fail-safe
            macAddrV2 = "0";
        }
        if (TextUtils.isEmpty(androidIdV2)) { //fail-safe
            androidIdV2 = "0";
        }

        finalStr.append(sanitizeHex(imeiV2)).append("_").append(sanitizeHex(androidIdV2)).append("_").append(sanitizeHex(macAddrV2));
        // The hash is saved before returning, so getQyIdV2 finds it in memory on the next call.
        String qidStr = HashUtil.hash(finalStr.toString());
        saveQyIdV2(context, qidStr);
        return qidStr;
    }
}
