/*
 * Builds a device identifier once from IMEI, MAC address and Android ID, then keeps it stable by
 * storing it encrypted in up to three places: a private app file, a system setting keyed by
 * package name, and a shared file under Download/.config on external storage. The static getters
 * share one lazily built DeviceInfo. Loading tries the three stores in that order, generates a new
 * record only when all three miss, and rewrites only the stores that missed. getEncodedDeviceId
 * also re-reads the live identifiers, updates the shared record, and rewrites every store if any
 * identifier changed.
 */
package com.iqiyi.feeds;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.iqiyi.libraries.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances are only created inside getInstance. Callers go through the static getters.
 */
public class DeviceIdManager {
    /**
     * Passed as both of the first two CipherUtils arguments in encrypt and decrypt. If it changes,
     * stored records no longer decrypt, decrypt returns null, and loading falls through to the
     * next store or creates a new record.
     */
    private static final String cipherKey = "CIPHER_KEY_HERE!";

    /**
     * Holds the application context, so the singleton keeps no reference to an Activity.
     */
    private final Context context;
    /**
     * A single thread, so writes submitted from the main thread run one at a time in submission
     * order.
     */
    private final ExecutorService executor;
    /**
     * Bit 0 means the private file missed, bit 1 the system setting missed, and bit 2 the external
     * file missed. loadDeviceInfo sets the bits; persistDeviceInfo writes only the stores whose
     * bit is set.
     */
    private int storeFlags = 0;

    private DeviceIdManager(@NonNull Context context) {
        this.context = context.getApplicationContext();
        executor = Executors.newFixedThreadPool(1);
    }

    /**
     * Assigned as a side effect of building cachedDeviceInfo, and before it. getEncodedDeviceId
     * relies on this being non-null once getInstance has returned.
     */
    private static volatile DeviceIdManager instance;
    private static volatile DeviceInfo cachedDeviceInfo;

    /**
     * Double-checked locking on cachedDeviceInfo. The first caller builds the manager and loads
     * the record under the class lock; later callers get the cached record without locking.
     * Returns the record rather than the manager, and once the record exists the context argument
     * is ignored.
     */
    private static DeviceInfo getInstance(Context context) {
        if (cachedDeviceInfo == null) {
            synchronized (DeviceIdManager.class) {
                if (cachedDeviceInfo == null) {
                    instance = new DeviceIdManager(context);
                    cachedDeviceInfo = instance.loadDeviceInfo();
                }
            }
        }
        return cachedDeviceInfo;
    }

    /**
     * Returns the stored or freshly built hashed id. The live identifiers are not re-read.
     */
    public static String getDeviceId(Context context) {
        DeviceInfo deviceInfo = getInstance(context);
        return deviceInfo.deviceId;
    }

    /**
     * Returns the stored encrypted form of the joined identifiers. It is not refreshed either.
     */
    public static String getInstanceDeviceIdBase(Context context) {
        DeviceInfo deviceInfo = getInstance(context);
        return deviceInfo.deviceIdBase;
    }

    /**
     * Unlike the other getters, this one re-reads the live identifiers on every call and may
     * trigger a write to all stores.
     */
    public static String getEncodedDeviceId(Context context) {
        DeviceInfo deviceInfo = getInstance(context);
        return instance.refreshAndBuildId(deviceInfo);
    }

    /**
     * Example: the private file is missing but the system setting holds a record, so storeFlags
     * ends as 1 and only the private file is rewritten. If the private file loads, storeFlags
     * stays 0 and nothing is written.
     */
    private DeviceInfo loadDeviceInfo() {
        File file = new File(context.getFilesDir(), ".config/ids.cfg");
        DeviceInfo deviceInfo = null;
        if (file.exists()) {
            // decrypt returns null for a missing or undecodable value, and parse returns null for
            // null or incomplete JSON, so any failure here falls through to the next store.
            deviceInfo = DeviceInfo.parse(decrypt(FileUtils.readString(file)));
        }
        if (deviceInfo == null) {
            // 尝试读取systemSettings
            storeFlags |= 1;
            // The setting key is the package name plus ".device.idv3", the same key
            // persistDeviceInfo writes.
            deviceInfo = DeviceInfo.parse(decrypt(readSystemSetting(context.getPackageName() + ".device.idv3")));
        }
        if (deviceInfo == null) {
            // 尝试从外存读取
            storeFlags |= 1 << 1;
            deviceInfo = loadFromExternalStorage();
        }
        if (deviceInfo == null) {
            // 填充所有的ids
            storeFlags |= 1 << 2;
            deviceInfo = createDeviceInfo();
        } else {
            // Only the raw identifiers and timestamp are filled in. deviceId and deviceIdBase keep
            // their loaded values even if a newly filled identifier would produce different ones.
            deviceInfo = fillMissingFields(deviceInfo);
        }
        // 保存deviceInfo, 在主线程时异步保存
        deviceInfo.pkgName = context.getPackageName();
        // The record was stamped with this package just before saving, so a record taken from
        // another package's external entry is saved as this package's.
        saveDeviceInfoAsync(context, deviceInfo, storeFlags);
        return deviceInfo;
    }

    /**
     * Reads the live value only for empty fields. A non-empty stored value is kept even if the
     * device now reports a different one.
     */
    private DeviceInfo fillMissingFields(DeviceInfo deviceInfo) {
        if (TextUtils.isEmpty(deviceInfo.imei)) {
            deviceInfo.imei = DeviceUtils.getImei(context);
        }
        if (TextUtils.isEmpty(deviceInfo.macAddress)) {
            deviceInfo.macAddress = DeviceUtils.getMacAddress(context);
        }
        if (TextUtils.isEmpty(deviceInfo.androidId)) {
            deviceInfo.androidId = DeviceUtils.getAndroidId(context);
        }
        if (TextUtils.isEmpty(deviceInfo.serial)) {
            deviceInfo.serial = DeviceUtils.getSerial(context);
        }
        if (TextUtils.isEmpty(deviceInfo.cuid)) {
            deviceInfo.cuid = DeviceUtils.getCuid(context);
        }
        // parse yields 0 when "timestamp" is absent, so a timestamp of 0 or less is treated as
        // unset.
        if (deviceInfo.timestamp <= 0) {
            deviceInfo.timestamp = System.currentTimeMillis();
        }
        return deviceInfo;
    }

    /**
     * Builds a record from scratch. An identifier that DeviceUtils reports as empty is stored
     * empty and counted as "0" in both derived ids.
     */
    private DeviceInfo createDeviceInfo() {
        DeviceInfo deviceInfo = new DeviceInfo();
        String imei = DeviceUtils.getImei(context);
        String macAddress = DeviceUtils.getMacAddress(context);
        String androidId = DeviceUtils.getAndroidId(context);
        String serial = DeviceUtils.getSerial(context);
        String cuid = DeviceUtils.getCuid(context);
        deviceInfo.imei = imei;
        deviceInfo.macAddress = macAddress;
        deviceInfo.androidId = androidId;
        deviceInfo.serial = serial;
        deviceInfo.cuid = cuid;
        deviceInfo.deviceId = buildDeviceId(imei, macAddress, androidId);
        deviceInfo.deviceIdBase = buildDeviceIdBase(imei, macAddress, androidId);
        deviceInfo.timestamp = System.currentTimeMillis();

        return deviceInfo;
    }

    /**
     * Each store is written only when its flag bit is set and jsonData is non-empty. encrypt
     * returns the unencrypted JSON if the cipher throws.
     */
    private void persistDeviceInfo(Context context, DeviceInfo deviceInfo, int flags) {
        String jsonData = encrypt(deviceInfo.toJson());
        if ((flags & 1) != 0) {
            File file = new File(context.getFilesDir(), ".config/ids.cfg");
            if (!TextUtils.isEmpty(jsonData)) {
                FileUtils.writeString(file, jsonData);
            }
        }
        // Writing Settings.System can throw. The exception is printed and the external store is
        // still attempted.
        if ((flags & (1 << 1)) != 0 &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED &&
                !TextUtils.isEmpty(jsonData)) {
            try {
                String key = context.getPackageName() + ".device.idv3";
                Settings.System.putString(context.getContentResolver(), key, jsonData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The external file receives the multi-package array built by saveToExternalStorage, not
        // jsonData. Here jsonData only gates the write.
        if ((flags & (1 << 2)) != 0 &&
                ContextCompat.checkSelfPermission(this.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                !TextUtils.isEmpty(jsonData)) {
            saveToExternalStorage(deviceInfo);
        }
        // The logged string contains the raw identifiers. Nothing is logged unless the "DeviceId"
        // tag is loggable at INFO.
        if (Log.isLoggable("DeviceId", Log.INFO)) {
            Log.i("DeviceId", "deviceInfo: " + deviceInfo.toString());
        }
    }

    /**
     * Off the main thread the write runs synchronously on the caller's thread. On the main thread
     * it is queued on the executor, so loadDeviceInfo can return before any store is written.
     */
    private void saveDeviceInfoAsync(final Context context, final DeviceInfo deviceInfo, final int flags) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    persistDeviceInfo(context, deviceInfo, flags);
                }
            });
        } else {
            persistDeviceInfo(context, deviceInfo, flags);
        }
    }

    /**
     * Writes to the volume that StorageUtils reports and then returns. The primary external
     * storage directory is used only when that lookup returns null.
     */
    private void saveToExternalStorage(DeviceInfo deviceInfo) {
        boolean hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;
        if (hasPermission) {
            StorageUtils.StorageInfo storageInfo = StorageUtils.getStorageInfo(this.context);
            if (storageInfo != null) {
                // Uses the same relative path that loadFromExternalStorage reads.
                saveDeviceInfoToFile(new File(storageInfo.path, "Download/.config/ids.cfg"), deviceInfo);
                return;
            }
        }
        boolean isExternalStorageAvailable = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (hasPermission && isExternalStorageAvailable) {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            if (externalStorageDirectory != null && externalStorageDirectory.isDirectory()) {
                saveDeviceInfoToFile(new File(externalStorageDirectory, "Download/.config/ids.cfg"), deviceInfo);
            }
        }
    }

    /**
     * Checks READ_EXTERNAL_STORAGE from API 16 (JELLY_BEAN) on and WRITE_EXTERNAL_STORAGE before
     * that. Tries the StorageUtils volume first, then primary external storage.
     */
    private DeviceInfo loadFromExternalStorage() {
        final String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ?
                Manifest.permission.READ_EXTERNAL_STORAGE : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        boolean hasPermission = ContextCompat.checkSelfPermission(this.context, permission) ==
                PackageManager.PERMISSION_GRANTED;
        DeviceInfo externalDeviceIds = null;
        if (hasPermission) {
            StorageUtils.StorageInfo storageInfo = StorageUtils.getStorageInfo(this.context);
            if (storageInfo != null) {
                File file = new File(storageInfo.path, "Download/.config/ids.cfg");
                if (file.exists()) {
                    externalDeviceIds = findMatchingInfo(file);
                }
            }
        }
        // Also reached when the first file exists but holds no valid entry.
        if (externalDeviceIds == null) {
            boolean isExternalStorageAvailable = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
            if (hasPermission && isExternalStorageAvailable) {
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                if (externalStorageDirectory != null && externalStorageDirectory.isDirectory()) {
                    File file = new File(externalStorageDirectory, "Download/.config/ids.cfg");
                    if (file.exists()) {
                        externalDeviceIds = findMatchingInfo(file);
                    }
                }
            }
        }
        return externalDeviceIds;
    }

    /**
     * Read-modify-write of the shared array. Every entry with the same pkgName is merged with the
     * new record; if none matches, the record is appended. Entries of other packages are written
     * back unchanged.
     */
    private void saveDeviceInfoToFile(File file, DeviceInfo deviceInfo) {
        List<DeviceInfo> deviceInfoList = readDeviceInfoList(file);
        if (deviceInfoList == null) {
            deviceInfoList = new ArrayList<>();
        }
        boolean matchedPkgName = false;
        for (DeviceInfo info : deviceInfoList) {
            if (TextUtils.equals(info.pkgName, deviceInfo.pkgName)) {
                matchedPkgName = true;
                info.mergeFrom(deviceInfo);
            }
        }
        if (!matchedPkgName) {
            deviceInfoList.add(deviceInfo);
        }
        JSONArray jsonArray = new JSONArray();
        for (DeviceInfo item : deviceInfoList) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("pkgName", item.pkgName);
                // The record is stored as a JSON string inside the outer object, which is why
                // readDeviceInfoList reads it with optString and then DeviceInfo.parse.
                jsonObject.put("deviceInfo", item.toJson());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String jsonData = encrypt(jsonArray.toString());
        if (!TextUtils.isEmpty(jsonData)) {
            FileUtils.writeString(file, jsonData);
        }
    }

    /**
     * Prefers the entry for this package.
     */
    private DeviceInfo findMatchingInfo(File file) {
        final List<DeviceInfo> infoList = readDeviceInfoList(file);
        if (infoList != null && !infoList.isEmpty()) {
            final String pkgName = this.context.getPackageName();
            for (DeviceInfo item : infoList) {
                if (TextUtils.equals(pkgName, item.pkgName)) {
                    return item;
                }
            }
            // No entry matches this package, so the first entry is returned. After the ascending
            // sort in readDeviceInfoList, that is the one with the oldest timestamp.
            return infoList.get(0);
        }
        return null;
    }

    /**
     * Returns an empty list, not null, when the file is empty, undecryptable or not a JSON array.
     * On a JSON error partway through, the entries read before it are kept.
     */
    private static List<DeviceInfo> readDeviceInfoList(File file) {
        final String jsonData = decrypt(FileUtils.readString(file));
        List<DeviceInfo> list = new ArrayList<>();
        if (TextUtils.isEmpty(jsonData)) {
            return list;
        }
        if (Log.isLoggable("DeviceId", Log.INFO)) {
            Log.i("DeviceId", "data from sdcard: " + jsonData);
        }
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                String pkgName = jsonObject.optString("pkgName");
                DeviceInfo deviceInfo = DeviceInfo.parse(jsonObject.optString("deviceInfo"));
                // An entry is kept only when its outer pkgName equals the one inside its record
                // and the record has pkgName, deviceId and deviceIdBase.
                if (deviceInfo != null && TextUtils.equals(pkgName, deviceInfo.pkgName) && deviceInfo.isValid()) {
                    list.add(deviceInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (list.size() > 0) {
            // Sorts ascending by timestamp, through DeviceInfo.compareTo.
            Collections.sort(list);
        }
        return list;
    }

    /**
     * Handles IMEI, MAC, Android ID and cuid the same way. A non-empty live value that differs
     * from the stored one replaces it and marks a change; an empty live value falls back to the
     * stored value, then to "". Serial is not checked and deviceId is not recomputed. Example:
     * with stored IMEI "A", a live "" gives "A" and no change, while a live "B" sets ids.imei to
     * "B" and triggers a save.
     */
    private String refreshAndBuildId(DeviceInfo ids) {
        boolean fingerChange = false;
        String newImei = DeviceUtils.getImei(context);
        if (TextUtils.isEmpty(newImei)) {
            if (!TextUtils.isEmpty(ids.imei)) {
                newImei = ids.imei;
            } else {
                newImei = "";
            }
        } else if (!TextUtils.equals(newImei, ids.imei)) {
            fingerChange = true;
            ids.imei = newImei;
        }
        String newMacAddr = DeviceUtils.getMacAddress(context);
        if (TextUtils.isEmpty(newMacAddr)) {
            if (!TextUtils.isEmpty(ids.macAddress)) {
                newMacAddr = ids.macAddress;
            } else {
                newMacAddr = "";
            }
        } else if (!TextUtils.equals(newMacAddr, ids.macAddress)) {
            fingerChange = true;
            ids.macAddress = newMacAddr;
        }
        String newAndroidId = DeviceUtils.getAndroidId(context);
        if (TextUtils.isEmpty(newAndroidId)) {
            if (!TextUtils.isEmpty(ids.androidId)) {
                newAndroidId = ids.androidId;
            } else {
                newAndroidId = "";
            }
        } else if (!TextUtils.equals(newAndroidId, ids.androidId)) {
            fingerChange = true;
            ids.androidId = newAndroidId;
        }

        String newCuid = DeviceUtils.getCuid(context);
        if (TextUtils.isEmpty(newCuid)) {
            if (!TextUtils.isEmpty(ids.cuid)) {
                newCuid = ids.cuid;
            } else {
                newCuid = "";
            }
        } else if (!TextUtils.equals(newCuid, ids.cuid)) {
            fingerChange = true;
            ids.cuid = newCuid;
        }
        // Built from the resolved values, so any change detected on this call is already in the
        // returned string.
        String encodedIds = encodeDeviceIds(newImei, newMacAddr, newAndroidId, newCuid);
        if (fingerChange) {
            // 7 sets all three store bits, so every store receives the updated shared record.
            saveDeviceInfoAsync(context, ids, 7);
        }

        return encodedIds;
    }

    /**
     * Any exception from the settings read is swallowed and treated as null, so loading moves on
     * to the next store.
     */
    private String readSystemSetting(String key) {
        String settingsValue = null;
        try {
            settingsValue = Settings.System.getString(context.getContentResolver(), key);
        } catch (Exception e) {
        }
        return settingsValue;
    }

    /**
     * Encrypts with CipherUtils and Base64-encodes the result as URL-safe, with no padding or line
     * wraps. Returns null for empty input, and the unencrypted input if encryption throws.
     */
    private static String encrypt(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            byte[] encryptedData = CipherUtils.encrypt(cipherKey, cipherKey, content.getBytes());
            byte[] encodedData = Base64.encode(encryptedData, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
            return new String(encodedData);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return content;
    }

    /**
     * Weights the character codes by 2, 7, 1 in a repeating cycle and returns 15 minus the sum mod
     * 16 as one hex character. Example: "ab" gives 97*2 + 98*7 = 880, 880 % 16 = 0, and the result
     * is the hex character for 15.
     */
    private static String computeCheckDigit(String code) {
        int[] multiplyFactors = {2, 7, 1};
        int k = 0;
        long checkSum = 0;
        for (int i = 0; i < code.length(); ++i) {
            char ch = code.charAt(i);
            checkSum += multiplyFactors[k++] * ch;
            if (k >= multiplyFactors.length) {
                k = 0;
            }
        }
        // checkSum is non-negative because character codes are, so this stays within 0..15.
        checkSum = 15 - checkSum % 16;
        return IdHashUtils.toHexChar((int) checkSum);
    }

    /**
     * Each missing identifier becomes "0" and clears its bit in flag: 4 for IMEI, 2 for MAC, 1 for
     * Android ID. The id is the hash, then the flag digit, then "00", then a check digit computed
     * over the hash alone. Example: with no IMEI, flag is 3 and the hashed input is "0_" + mac +
     * "_" + androidId.
     */
    private static String buildDeviceId(String imei, String macAddr, String androidId) {
        // 用'0'填充不存在的id, flag记录哪些id存在
        int flag = 0x7;
        if (TextUtils.isEmpty(imei)) {
            imei = "0";
            flag &= ~(1 << 2); // 第2位为imei标识
        }
        if (TextUtils.isEmpty(macAddr)) {
            macAddr = "0";
            flag &= ~(1 << 1); // 第1位为macAddr标识
        }
        if (TextUtils.isEmpty(androidId)) {
            androidId = "0";
            flag &= ~1;
        }
        String result = IdHashUtils.hash(imei + "_" + macAddr + "_" + androidId);
        String checkDigit = computeCheckDigit(result);
        // flag is at most 7, so % 8 leaves it unchanged.
        return result + IdHashUtils.toHexChar(flag % 8) + "00" + checkDigit;
    }

    /**
     * Uses the same "0" substitution as buildDeviceId, but the joined string is encrypted rather
     * than hashed, so decrypt can recover it.
     */
    private static String buildDeviceIdBase(String imei, String macAddr, String androidId) {
        // 用'0'填充不存在的id
        if (TextUtils.isEmpty(imei)) {
            imei = "0";
        }
        if (TextUtils.isEmpty(macAddr)) {
            macAddr = "0";
        }
        if (TextUtils.isEmpty(androidId)) {
            androidId = "0";
        }
        String idData = imei + "_" + macAddr + "_" + androidId;
        return encrypt(idData);
    }

    /**
     * Example: with IMEI and cuid empty, MAC "m" and Android ID "a", the encrypted string is
     * "0_m_a_0".
     */
    private static String encodeDeviceIds(String imei, String macAddr, String androidId, String cuid) {
        String[] ids = {imei, macAddr, androidId, cuid};
        for (int i = 0; i < ids.length; ++i) {
            if (TextUtils.isEmpty(ids[i])) {
                ids[i] = "0";
            }
        }
        return encrypt(ids[0] + "_" + ids[1] + "_" + ids[2] + "_" + ids[3]);
    }

    /**
     * Reverses encrypt. Returns null for empty input or when decoding or decryption throws, so
     * callers treat a bad value like a missing one.
     */
    private static String decrypt(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            byte[] decodedData = Base64.decode(content, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
            byte[] encryptedData = CipherUtils.decrypt(cipherKey, cipherKey, decodedData);
            return new String(encryptedData);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * The stored form of the identifiers. Its JSON keys differ from the field names in three
     * places: "mac_addr", "deviceId_base" and "ver".
     */
    static class DeviceInfo implements Comparable {
        private String imei;
        private String macAddress;
        private String androidId;
        private String serial;
        private String cuid;
        private String deviceId;
        private String deviceIdBase;
        /**
         * parse overwrites this with optInt("ver"), which is 0 when the key is missing.
         */
        private int version = 3;

        private String pkgName;
        private long timestamp;

        private DeviceInfo() {
        }

        static DeviceInfo parse(String serializedData) {
            if (TextUtils.isEmpty(serializedData)) {
                return null;
            }
            try {
                JSONObject jsonObject = new JSONObject(serializedData);
                String deviceId = jsonObject.optString("deviceId");
                String deviceIdBase = jsonObject.optString("deviceId_base");
                String imei = jsonObject.optString("imei");
                String macAddr = jsonObject.optString("mac_addr");
                String androidId = jsonObject.optString("androidId");
                String serial = jsonObject.optString("serial");
                String cuid = jsonObject.optString("cuid");
                int version = jsonObject.optInt("ver");
                String pkgName = jsonObject.optString("pkgName");
                long timestamp = jsonObject.optLong("timestamp");
                // These are the same three fields that isValid checks. A record missing any of
                // them counts as absent.
                if (TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(deviceIdBase)) {
                    return null;
                }
                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.deviceId = deviceId;
                deviceInfo.deviceIdBase = deviceIdBase;
                deviceInfo.imei = imei;
                deviceInfo.macAddress = macAddr;
                deviceInfo.androidId = androidId;
                deviceInfo.serial = serial;
                deviceInfo.cuid = cuid;
                deviceInfo.version = version;
                deviceInfo.pkgName = pkgName;
                deviceInfo.timestamp = timestamp;
                return deviceInfo;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * imei, macAddress, androidId and serial take only non-empty incoming values. cuid, both
         * ids, version, pkgName and timestamp are always overwritten, even with empty values.
         */
        private DeviceInfo mergeFrom(DeviceInfo deviceInfo) {
            if (!TextUtils.isEmpty(deviceInfo.imei)) {
                this.imei = deviceInfo.imei;
            }
            if (!TextUtils.isEmpty(deviceInfo.macAddress)) {
                this.macAddress = deviceInfo.macAddress;
            }
            if (!TextUtils.isEmpty(deviceInfo.androidId)) {
                this.androidId = deviceInfo.androidId;
            }
            if (!TextUtils.isEmpty(deviceInfo.serial)) {
                this.serial = deviceInfo.serial;
            }
            this.cuid = deviceInfo.cuid;
            this.deviceId = deviceInfo.deviceId;
            this.deviceIdBase = deviceInfo.deviceIdBase;
            this.version = deviceInfo.version;
            this.pkgName = deviceInfo.pkgName;
            this.timestamp = deviceInfo.timestamp;
            return this;
        }

        public int compareByTimestamp(@NonNull DeviceInfo another) {
            return Long.compare(timestamp, another.timestamp);
        }

        /**
         * JSONObject.put with a null value leaves the key out, and parse then reads that key back
         * as "".
         */
        public String toJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("deviceId", deviceId);
                jsonObject.put("deviceId_base", deviceIdBase);
                jsonObject.put("imei", imei);
                jsonObject.put("mac_addr", macAddress);
                jsonObject.put("androidId", androidId);
                jsonObject.put("serial", serial);
                jsonObject.put("cuid", cuid);
                jsonObject.put("ver", version);
                jsonObject.put("pkgName", pkgName);
                jsonObject.put("timestamp", timestamp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }

        public boolean isValid() {
            return !TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(deviceIdBase);
        }

        /**
         * Casts its argument, so comparing with anything other than a DeviceInfo throws
         * ClassCastException.
         */
        @Override
        public int compareTo(@NonNull Object o) {
            return compareByTimestamp((DeviceInfo) o);
        }

        @Override
        public String toString() {
            return "[imei: " + imei +
                    ", mac_addr: " + macAddress +
                    ", androidId: " + androidId +
                    ", serial: " + serial +
                    ", cuid: " + cuid +
                    ", deviceId: " + deviceId +
                    ", base64 deviceId: " + deviceIdBase +
                    ", version: " + version +
                    ", pkgName: " + pkgName +
                    ", timestamp: " + timestamp +
                    "]";
        }
    }
}
