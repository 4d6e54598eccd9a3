/*
 * Resolves and stores three device identifiers (IMEI, MAC address, Android ID). Each public getter
 * follows the same lookup chain: a static in-memory field, then a BaseCoreConfig key, then a text
 * file in a hidden .ids directory under the Downloads storage directory, and finally a live query
 * of the device. Only a live result, or the "0" used when the device gives nothing, is written
 * back to both the config and the file. A value found in config or in the file is cached in memory
 * only. Errors from file, network-interface and settings access are caught and turn into empty
 * strings, which the getters then replace with "0".
 */
package com.iqiyi.feeds;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class DeviceIdentifier {


    /**
     * Results treated as unusable MAC addresses: a Wi-Fi or interface lookup that yields one of
     * these falls through to the next source.
     */
    private static final List<String> invalidMacAddresses = new ArrayList<String>();

    static {
        invalidMacAddresses.add("02:00:00:00:00:00");
        invalidMacAddresses.add("0");
    }

    /**
     * Reads the hardware address of the interface named wlan0, then of eth0 if that gives nothing,
     * and returns "" when both fail or an exception is thrown.
     */
    private static String getFallbackMacAddress() {
        try {
            String mac = getInterfaceMacAddress("wlan0");
            if (TextUtils.isEmpty(mac)) {
                mac = getInterfaceMacAddress("eth0");
            }

            return mac;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }


    /**
     * Reads <Downloads storage dir>/.ids/<filename> through readFileContent. It returns "" when
     * the directory or file is missing or any exception occurs, so callers test the result with
     * TextUtils.isEmpty.
     */
    public static String readIdFile(Context context, String filename) {
        String value = "";
        try {
            File file = new File(StorageDirs.getStorageDir(context, Environment.DIRECTORY_DOWNLOADS), ".ids");
            if (file.exists()) {
                File f = new File(file, filename);
                if (f.exists()) {
                    value = readFileContent(f.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Hashes the UTF-8 bytes of the string with MD5 and returns 32 lowercase hex digits. If
     * hashing throws, the input is returned unchanged instead of a hash, and a null input returns
     * null.
     */
    public static String md5(String string) {
        byte[] hash;

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(string.getBytes("UTF-8"));
            hash = md.digest();

            final StringBuilder hex = new StringBuilder();
            for (int i = 0; i < hash.length; i++) {
                // Bytes below 0x10 get a leading zero so each byte is exactly two digits: 0x0A
                // becomes "0a", not "a", which keeps the result 32 characters long.
                if ((0xFF & hash[i]) < 0x10) {
                    hex.append("0" + Integer.toHexString((0xFF & hash[i])));
                } else {
                    hex.append(Integer.toHexString(0xFF & hash[i]));
                }
            }

            return hex.toString();
        } catch (Exception e) {
            return string;
        }
    }

    /**
     * Creates the .ids directory if needed and hands the write to FileSizeCrcUtils. Any exception
     * is printed and dropped, so the value may simply be absent from the file on a later
     * readIdFile.
     */
    private static void writeIdFile(Context context, String value, String filename) {
        try {
            File file = new File(StorageDirs.getStorageDir(context, Environment.DIRECTORY_DOWNLOADS), ".ids");
            if (!file.exists()) {
                file.mkdirs();
            }
            FileSizeCrcUtils.writeText(value, new File(file, filename).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In-memory cache of the resolved IMEI; getImeiFromDevice also assigns it.
     */
    private static String imei;

    /**
     * Lookup order is memory, config key "imei", file imei.txt, then the device. A device value,
     * or "0" when the device gives nothing, is stored in both config and file. A value found in
     * config or file is cached in memory only and is not copied to the other store.
     */
    public static String getImei(Context context) {

        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        String aux = BaseCoreConfig.getString(context, "imei");
        // If empty try to check the file
        if (TextUtils.isEmpty(aux)) {
            aux = readIdFile(context, "imei.txt");
            if (TextUtils.isEmpty(aux)) {
                aux = getImeiFromDevice(context);
                if (TextUtils.isEmpty(aux)) {
                    aux = "0";
                }
                // Add value in both storages
                imei = aux;
                BaseCoreConfig.putString(context, "imei", imei);
                writeIdFile(context, imei, "imei.txt");
            } else {
                imei = aux;
            }
        } else {
            imei = aux;
        }
        return imei;
    }

    /**
     * Scans all network interfaces for the one whose name equals interfaceName and formats its
     * hardware address. Interfaces with no address are skipped, and "" comes back when none
     * matches. A SocketException from the enumeration propagates to getFallbackMacAddress.
     */
    @SuppressLint("DigitDetector")
    private static String getInterfaceMacAddress(String interfaceName) throws SocketException {
        if (TextUtils.isEmpty(interfaceName)) {
            return "";
        }

        Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();

        while (networkInterfaces.hasMoreElements()) {
            NetworkInterface networkInterface = networkInterfaces.nextElement();
            String name = networkInterface.getName();
            if (!TextUtils.isEmpty(name) && name.equals(interfaceName)) {
                byte[] mac = networkInterface.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder buf = new StringBuilder();
                // Each byte becomes two uppercase hex digits plus a colon, with negative bytes
                // printed unsigned. Bytes {0x1A, 0xB2} give "1A:B2:", and removing the trailing
                // colon leaves "1A:B2".
                for (byte b : mac)
                    buf.append(String.format("%02X:", b));
                if (buf.length() > 0)
                    buf.deleteCharAt(buf.length() - 1);
                String macString = buf.toString();
                return macString;
            }
        }
        return "";
    }

    /**
     * In-memory cache of the resolved MAC address.
     */
    private static String macAddress;

    /**
     * Same chain as getImei, using config key "macaddr" and file mac.txt. A live lookup tries the
     * Wi-Fi API, which itself falls back to the interface lookup, and then tries the interface
     * lookup again. It stores "0" when every result is empty or listed in invalidMacAddresses.
     * Values read from config or file are not checked against that list.
     */
    public static String getMacAddress(Context context) {
        if (!TextUtils.isEmpty(macAddress)) {
            return macAddress;
        }

        String aux = BaseCoreConfig.getString(context, "macaddr");

        if (TextUtils.isEmpty(aux)) {
            aux = readIdFile(context, "mac.txt");

            if (TextUtils.isEmpty(aux)) {
                aux = getWifiMacAddress(context);

                if (TextUtils.isEmpty(aux) || invalidMacAddresses.contains(aux)) {
                    aux = getFallbackMacAddress();
                    if (TextUtils.isEmpty(aux) || invalidMacAddresses.contains(aux)) {
                        aux = "0";
                        macAddress = "0";
                    }
                }

                macAddress = aux;
                BaseCoreConfig.putString(context, "macaddr", macAddress);
                writeIdFile(context, macAddress, "mac.txt");
            } else {
                macAddress = aux;
            }
        } else {
            macAddress = aux;
        }
        return macAddress;
    }

    /**
     * In-memory cache of the resolved Android ID.
     */
    private static String androidId;

    /**
     * Same chain as getImei, using config key "android_id" and file android.txt. On a miss it
     * reads Settings.Secure.ANDROID_ID and stores "0" if that is empty.
     */
    public static String getAndroidId(Context context) {
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        String aux = BaseCoreConfig.getString(context, "android_id");
        // If empty try to check the file
        if (TextUtils.isEmpty(aux)) {
            aux = readIdFile(context, "android.txt");

            if (TextUtils.isEmpty(aux)) {
                aux = getSettingsAndroidId(context);
                if (TextUtils.isEmpty(aux)) {
                    aux = "0";
                }
                // Add value in both storages
                androidId = aux;
                BaseCoreConfig.putString(context, "android_id", androidId);
                writeIdFile(context, androidId, "android.txt");
            } else {
                androidId = aux;
            }
        } else {
            androidId = aux;
        }

        return androidId;
    }

    /**
     * Asks DeviceImeiProvider and caches the answer in the imei field even when it is empty or
     * null; getImei then replaces an empty answer with "0".
     */
    private static String getImeiFromDevice(Context context) {
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        imei = DeviceImeiProvider.getImei(context);
        return imei;
    }

    /**
     * Reads the MAC from the current Wi-Fi connection info only if ACCESS_WIFI_STATE is granted.
     * Without the permission, on an exception, or when the result is empty or listed as invalid,
     * the interface lookup is used instead. The method never returns null.
     */
    private static String getWifiMacAddress(@NonNull Context context) {
        String mac = "";
        if (PermissionUtil.checkPermission(context.getApplicationContext(), Manifest.permission.ACCESS_WIFI_STATE)) {
            try {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();

                    if (wifiInfo != null) {
                        mac = wifiInfo.getMacAddress();
                    }
                }
            } catch (Exception e) {
                LevelLogger.error("DEVICE_MD5_QYID", "getMacAddress through system api exception " ,
                        e.getMessage());

                mac = "";
            }
        }

        if (TextUtils.isEmpty(mac) || invalidMacAddresses.contains(mac)) {
            mac = getFallbackMacAddress();
        }

        return mac == null ? "" : mac;
    }

    /**
     * Any exception from the settings lookup is ignored and, like a null result, yields "".
     */
    private static String getSettingsAndroidId(Context context) {
        String id = "";
        try {
            id = android.provider.Settings.Secure.getString(context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }

        return id == null ? "" : id;
    }

    /**
     * Concatenates all lines of the file without line separators, so a file holding "abc\n" reads
     * as "abc", decoded with the platform default charset. It returns "" if the file is missing;
     * after an exception it returns whatever was read before it.
     */
    private static String readFileContent(String path) {
        StringBuffer sb = new StringBuffer();

        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;

        try {
            File file = new File(path);
            if (!file.exists()) {
                return "";
            }
            is = new FileInputStream(file);
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            String line = null;

            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the reader chain from the outermost wrapper inward. Closing an already-closed
            // inner stream again has no effect, and a failure to close is only printed.
            try {
                if (br != null) {
                    br.close();
                }
                if (isr != null) {
                    isr.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
