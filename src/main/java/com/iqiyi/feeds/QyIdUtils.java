/*
 * Finds and keeps a device identifier and the values it is built from: IMEI, an MD5 of the MAC
 * address, and an Android-ID-based value. Each value is looked up in order from an in-memory
 * static, then BaseCoreConfig, then a text file in a hidden ".ids" folder under the downloads
 * storage directory; a value found in a later layer is copied back into the earlier ones.
 * getQiyiId is the entry point: it uses a stored id if one exists, otherwise generateQyIdBySelf
 * derives one, preferring the encoded IMEI, then the MAC MD5, then the Android-ID value. The
 * string "0" is treated everywhere as "no value".
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.iqiyi.libraries.utils.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.SecureRandom;

public class QyIdUtils {
    /**
     * Process-wide caches shared by all callers; an empty string means nothing has been loaded
     * yet.
     */
    private static String imeiCache = "";
    private static String macMd5Cache = "";
    private static String openUdidCache = "";
    /**
     * Marked volatile so a value set by one thread is seen by getQiyiId's unlocked read on another
     * thread.
     */
    private static volatile String qiyiIdCache = "";

    /**
     * Copies the field into a local once, so the emptiness check and the return use the same
     * value.
     */
    public static String getQiyiId(Context context) {
        String cached = qiyiIdCache;
        if (!TextUtils.isEmpty(cached)) {
            LevelLogger.verbose("DataSourceQyIdUtils", "getQiyiId:from memory: " + cached);
            return cached;
        }

        // An id of "0" in BaseCoreConfig counts as missing, so the lookup falls through to the
        // file.
        String qiyiId = BaseCoreConfig.getString(context, "qiyi_id_v1");
        if (!TextUtils.isEmpty(qiyiId) && !TextUtils.equals("0", qiyiId)) {
            LevelLogger.verbose("DataSourceQyIdUtils", "getQiyiId:from new sp file: " + qiyiId);
            qiyiIdCache = qiyiId;
            return qiyiId;
        }

        // A valid id from the file is written back to BaseCoreConfig so the next cold start finds
        // it one step earlier.
        qiyiId = readIdFile(context, "qyid_v1.txt");
        if (!TextUtils.isEmpty(qiyiId) && !TextUtils.equals("0", qiyiId)) {
            LevelLogger.verbose("DataSourceQyIdUtils", "getQiyiId:from sdcard file: " + qiyiId);
            BaseCoreConfig.putString(context, "qiyi_id_v1", qiyiId);
            qiyiIdCache = qiyiId;
            return qiyiId;
        }

        // The generated value is cached even if empty; an empty cache makes the next call try the
        // lookups again.
        qiyiId = generateQyIdBySelf(context);
        qiyiIdCache = qiyiId;
        LevelLogger.verbose("DataSourceQyIdUtils", "getQiyiId: generateQyIdBySelf: " + qiyiId);
        return qiyiId;
    }

    /**
     * Always derives a new value and never reads qiyiIdCache, though generateQyIdBySelf still
     * saves a usable result.
     */
    public static String getSelfGeneratedQiyiId(Context context) {
        return generateQyIdBySelf(context);
    }

    /**
     * Colons are removed and letters uppercased before hashing, so "aa:bb:cc" and "AABBCC" give
     * the same MD5; null or empty input is returned unchanged.
     */
    public static String toMd5(String mac) {
        if(TextUtils.isEmpty(mac)){
            return mac;
        }
        return StringUtils.stringToMD5(mac.replace(":", "").toUpperCase());
    }

    /**
     * With shouldCache false the memory, BaseCoreConfig and file lookups are skipped and the value
     * is always taken from getAndroidId.
     */
    private static String getOpenUdid(Context context, boolean shouldCache) {
        if (shouldCache) {
            if (!TextUtils.isEmpty(openUdidCache)) {
                LevelLogger.verbose("DataSourceQyIdUtils", "getOpenUDIDV1 from memory:", openUdidCache);
                return nonEmptyOrZero(openUdidCache);
            }
            String udid = BaseCoreConfig.getString(context, "KEY_OPENUDID_V1 ");
            if (!TextUtils.isEmpty(udid)) {
                openUdidCache = udid;
                LevelLogger.verbose("DataSourceQyIdUtils", "getOpenUDIDV1 from sp:", udid);
                return nonEmptyOrZero(openUdidCache);
            }
            udid = readIdFile(context, "openudid_v1.txt");
            if (!TextUtils.isEmpty(udid)) {
                BaseCoreConfig.putString(context, "KEY_OPENUDID_V1 ", udid);
                openUdidCache = udid;
                LevelLogger.verbose("DataSourceQyIdUtils", "getOpenUDIDV1 from sdcard: ", udid);
                return nonEmptyOrZero(openUdidCache);
            }
        }

        // A non-empty result is written to all three layers, so a random fallback from
        // getAndroidId stays fixed for later calls.
        String openUDID = getAndroidId(context);
        LevelLogger.verbose("DataSourceQyIdUtils", "getOpenUDIDV1 from api: " + openUDID);
        if (!TextUtils.isEmpty(openUDID)) {
            openUdidCache = openUDID;
            BaseCoreConfig.putString(context, "KEY_OPENUDID_V1 ", openUdidCache);
            saveToIdFile(context, openUdidCache, "openudid_v1.txt");
        } else {
            // Unlike the cached paths, this path returns "" rather than "0" when nothing is
            // available.
            openUDID = "";
        }
        return openUDID;
    }

    /**
     * With zeroIfUnavailable true, a missing device IMEI is stored as "0" in every layer, so later
     * cached calls return "0" without asking the device again.
     */
    public static String getImei(Context context, boolean shouldCache, boolean zeroIfUnavailable) {
        if (shouldCache) {
            if (!TextUtils.isEmpty(imeiCache)) {
                LevelLogger.verbose("DataSourceQyIdUtils", "getImeiV1 from memory:", imeiCache);

                return nonEmptyOrZero(imeiCache);
            }

            String imei = BaseCoreConfig.getString(context, "imei_v1");
            if (!TextUtils.isEmpty(imei)) {
                imeiCache = imei;
                LevelLogger.verbose("DataSourceQyIdUtils", "getImeiV1 from sp:", imei);

                return nonEmptyOrZero(imeiCache);
            }

            imei = readIdFile(context, "imei_v1.txt");
            if (!TextUtils.isEmpty(imei)) {
                BaseCoreConfig.putString(context, "imei_v1", imei);
                imeiCache = imei;
                LevelLogger.verbose("DataSourceQyIdUtils", "getImeiV1 from sdcard: ", imei);
                return nonEmptyOrZero(imeiCache);
            }
        }

        // getImeiFromDevice checks imeiCache first, so this step can still return the in-memory
        // value when shouldCache is false.
        String imeiFromDevice = getImeiFromDevice(context);
        LevelLogger.verbose("DataSourceQyIdUtils", "getImeiV1 from system api: ", imeiFromDevice);
        if (TextUtils.isEmpty(imeiFromDevice) && zeroIfUnavailable) {
            imeiFromDevice = "0";
        }
        if (!TextUtils.isEmpty(imeiFromDevice)) {
            imeiCache = imeiFromDevice;
            BaseCoreConfig.putString(context, "imei_v1", imeiCache);
            saveToIdFile(context, imeiCache, "imei_v1.txt");
        }
        // Maps both empty and "0" to "0", so callers get "0" rather than an empty string.
        return nonEmptyOrZero(imeiFromDevice);
    }

    /**
     * Writes into a ".ids" folder under the downloads storage directory; a null directory or any
     * exception skips the write without telling the caller.
     */
    private static void saveToIdFile(Context context, String id, String name) {
        try {
            File downloadDir = StorageDirs.getStorageDir(context, Environment.DIRECTORY_DOWNLOADS);
            if (downloadDir == null) {
                return;
            }

            File parent = new File(downloadDir, ".ids");
            if (!parent.exists()) {
                parent.mkdirs();
            }

            File md5RgcFile = new File(parent, name);
            LevelLogger.verbose("DataSourceQyIdUtils", "saveStringToFile:", md5RgcFile.toString());
            FileSizeCrcUtils.writeText(id, md5RgcFile.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, null, "" and "0" all give "0", while "abc" is returned as is.
     */
    private static String nonEmptyOrZero(String value) {
        if (!StringUtils.isEmpty(value) && !"0".equals(value)) {
            return value;
        } else {
            return "0";
        }
    }

    /**
     * The system value is replaced by a random 64-bit number in hex when it is null, equals one
     * fixed value, or is shorter than 15 characters; the hex form drops leading zeros, so it can
     * be shorter than 16 characters. On an exception the result is whatever was assigned before
     * it, which may be "".
     */
    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            if (androidId == null || androidId.equals("9774d56d682e549c") || androidId.length() < 15) {
                SecureRandom random = new SecureRandom();
                androidId = new BigInteger(64, random).toString(16);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    /**
     * Lines are joined with no separator, so a file holding "ab" and "cd" on two lines reads as
     * "abcd"; a missing file gives "" and a read error gives the text read so far.
     */
    private static String readFileText(String filePath) {
        StringBuffer stringBuffer = new StringBuffer();
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        InputStream inputStream = null;

        try {
            File file = new File(filePath);
            if (!file.exists()) {
                return "";
            }

            inputStream = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            String lineString;
            while ((lineString = bufferedReader.readLine()) != null) {
               stringBuffer.append(lineString);
            }
        } catch (Exception e) {
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception ignored) {
            }
        }

        return stringBuffer.toString();
    }

    /**
     * Shares imeiCache with getImei but keeps its own copy under a separate PreferenceUtils key,
     * and returns the cache only when it is neither empty nor "0".
     */
    public static String getImeiFromDevice(@NonNull Context context) {
        if (!StringUtils.isEmpty(imeiCache) && !"0".equals(imeiCache)) {
            return imeiCache;
        }
        String imeiKey = "IME_KEY";
        String imei = PreferenceUtils.getString(context, imeiKey, "");
        if(!StringUtils.isEmpty(imei)) {
            imeiCache = imei;
            return imeiCache;
        }
        imei = DeviceImeiProvider.getImei(context);
        // Only a non-empty device IMEI is cached and stored, so a failed read is tried again on
        // the next call.
        if(!StringUtils.isEmpty(imei)) {
            imeiCache = imei;
            PreferenceUtils.putString(context, imeiKey, imei);
        }
        return imei;
    }

    /**
     * Returns "" when the storage directory, the ".ids" folder or the file is missing, and also on
     * any exception.
     */
    private static String readIdFile(Context context, String fileName) {
        String idString = "";
        try {
            File downloadDir = StorageDirs.getStorageDir(context, Environment.DIRECTORY_DOWNLOADS);
            if (downloadDir == null) {
                return "";
            }

            File parent = new File(downloadDir, ".ids");
            if (parent.exists()) {
                File idFile = new File(parent, fileName);
                if (idFile.exists()) {
                    idString = readFileText(idFile.getAbsolutePath());
                }
            }

        } catch (Exception e) {
        }

        return idString;
    }

    /**
     * Runs up to two passes: the first lets each source use its cached copies; if that gives
     * nothing usable, the second asks the sources directly, bypassing cached values except where
     * getImeiFromDevice reads imeiCache.
     */
    private static String generateQyIdBySelf(Context context) {
        String imei = getImei(context, true, false);
        String qiyiId;
        if (TextUtils.isEmpty(imei) || TextUtils.equals("0", imei)) {
            qiyiId = loadMacAddrMd5(context, true, false);
            if (TextUtils.isEmpty(qiyiId) || TextUtils.equals("0", qiyiId)) {
                qiyiId = getOpenUdid(context, true);
                LevelLogger.verbose("DataSourceQyIdUtils", "genearateQyIdBySelf: openudid=" + qiyiId);

            } else {
                LevelLogger.verbose("DataSourceQyIdUtils", "genearateQyIdBySelf: mac address=" + qiyiId);
            }

        } else {
            // Only the IMEI branch is passed through StringUtils.encoding; the MAC and Android-ID
            // branches are used as returned.
            qiyiId = StringUtils.encoding(imei);
            LevelLogger.verbose("DataSourceQyIdUtils", "generateQyIdBySelf: imei=" + imei);
        }

        if (!TextUtils.isEmpty(qiyiId) && !TextUtils.equals("0", qiyiId)) {
            saveQiyiId(context, qiyiId);
            return qiyiId;
        } else {
            // zeroIfUnavailable is false in both passes, so this step does not store "0" as the
            // IMEI.
            imei = getImei(context, false, false);
            if (TextUtils.isEmpty(imei) || TextUtils.equals("0", imei)) {
                qiyiId = loadMacAddrMd5(context, false, false);
                if (TextUtils.isEmpty(qiyiId) || TextUtils.equals("0", qiyiId)) {
                    qiyiId = getOpenUdid(context, false);
                    LevelLogger.verbose("DataSourceQyIdUtils", "genearateQyIdBySelf from api: openudid=" + qiyiId);
                } else {
                    LevelLogger.verbose("DataSourceQyIdUtils", "genearateQyIdBySelf from api: mac address=" + qiyiId);
                }
            } else {
                qiyiId = StringUtils.encoding(imei);
                LevelLogger.verbose("DataSourceQyIdUtils", "generateQyIdBySelf from api: imei=" + imei);
            }

            if (!TextUtils.isEmpty(qiyiId) && !TextUtils.equals("0", qiyiId)) {
                saveQiyiId(context, qiyiId);
            }
            // The second-pass result is returned even when empty or "0"; it is saved only when it
            // is neither.
            return qiyiId;
        }
    }

    /**
     * Follows the same memory, BaseCoreConfig, file and device order as getImei, with the same
     * meaning for shouldCache and zeroIfUnavailable.
     */
    private static String loadMacAddrMd5(Context context, boolean shouldCache, boolean zeroIfUnavailable) {
        String md5 = "";
        if (shouldCache) {
            if (!TextUtils.isEmpty(macMd5Cache)) {
                LevelLogger.verbose("DataSourceQyIdUtils", "getMacAddrMd5V1 from memory:", macMd5Cache);
                return nonEmptyOrZero(macMd5Cache);
            }

            String storedMd5 = BaseCoreConfig.getString(context, "MACADDR_MD5_V1");
            if (!TextUtils.isEmpty(storedMd5)) {
                macMd5Cache = storedMd5;
                LevelLogger.verbose("DataSourceQyIdUtils", "getMacAddrMd5V1 from sp:", storedMd5);
                return nonEmptyOrZero(macMd5Cache);
            }

            md5 = readIdFile(context, "md5_mac_v1x.txt");
            if (!TextUtils.isEmpty(md5)) {
                BaseCoreConfig.putString(context, "MACADDR_MD5_V1", md5);
                macMd5Cache = md5;
                LevelLogger.verbose("DataSourceQyIdUtils", "getMacAddrMd5V1 from sdcard: ", md5);
                return nonEmptyOrZero(macMd5Cache);
            }
        }

        String macAddr = com.iqiyi.libraries.utils.DeviceUtils.getMacAddress();
        // Strips dashes, colons and spaces and uppercases, so "aa-bb:cc dd" becomes "AABBCCDD"
        // before hashing.
        String normalizedMac = macAddr.replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "").toUpperCase();
        if (!TextUtils.isEmpty(normalizedMac) && !"0".equals(normalizedMac)) {
            md5 = toMd5(normalizedMac);
        }
        LevelLogger.verbose("DataSourceQyIdUtils", "getMacAddrMd5V1 from api: macAddr=", macAddr, ", md5 value=", md5);
        // With zeroIfUnavailable true, "0" is persisted as the MAC MD5 and later cached calls
        // return it directly.
        if (TextUtils.isEmpty(md5) && zeroIfUnavailable) {
            md5 = "0";
        }
        if (!TextUtils.isEmpty(md5)) {
            macMd5Cache = md5;
            BaseCoreConfig.putString(context, "MACADDR_MD5_V1", macMd5Cache);
            saveToIdFile(context, macMd5Cache, "md5_mac_v1x.txt");
        }
        return nonEmptyOrZero(md5);
    }

    /**
     * Returns the MD5 of the device MAC address, or "0" when none is available.
     *
     * @param context Application context
     * @return The MAC address MD5
     */
    public static String getMacAddrMd5(Context context) {
        // Uses cached values first and stores "0" when no MAC is available, so the result is never
        // empty.
        return loadMacAddrMd5(context, true, true);
    }

    /**
     * Ignores empty and "0" ids; otherwise updates the memory cache, BaseCoreConfig and the ".ids"
     * file together, in the same places getQiyiId reads from.
     */
    public static void saveQiyiId(Context context, String qyId) {
        if (!StringUtils.isEmpty(qyId) && !TextUtils.equals("0", qyId)) {
            LevelLogger.logObject("DataSourceQyIdUtils", "datasource: saveQiyiId: " + qyId);
            qiyiIdCache = qyId;
            BaseCoreConfig.putString(context, "qiyi_id_v1", qyId);
            saveToIdFile(context, qyId, "qyid_v1.txt");
        }
    }
}
