package com.iqiyi.feeds;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helpers of the device fingerprint (dfp): its expiry, the backup addresses of the fingerprint
 * server, the request signature, and the error log that is reported through the passport pingback.
 */
public class FingerPrintUtils {
    /** The host of the fingerprint server (see FingerPrintFetcher). */
    static final String DFP_HOST = "cook.service.example";
    /** The key the fingerprint server checks signatures with; this build carries a placeholder. */
    private static final String SIGN_KEY = "YOUR_DFP_SIGN_KEY";
    private static final String ERROR_FILE = "dfp_error_log";

    private static final List<String> dnsIps = new ArrayList<>();
    private static int dnsIpCount;

    /** ttl and expTime in milliseconds; a missing or unreadable value counts as expired. */
    public static boolean isDnsExpired(String ttl, String expTime, long lastTime) {
        try {
            long now = System.currentTimeMillis();
            return now >= Long.parseLong(expTime) || now - lastTime >= Long.parseLong(ttl);
        } catch (NumberFormatException | NullPointerException e) {
            return true;
        }
    }

    public static synchronized int getDnsIpCount() {
        return Math.min(dnsIpCount, dnsIps.size());
    }

    public static synchronized String getDnsIpName(int index) {
        return dnsIps.get(index);
    }

    public static synchronized void saveDnsList(List<String> ips) {
        dnsIps.clear();
        dnsIps.addAll(ips);
    }

    public static synchronized void saveDnsIpCount(int count) {
        dnsIpCount = count;
    }

    /** Resolves the fingerprint server's addresses off the main thread. */
    public static void fetchDnsIpList(final ModuleCallbackOld<List<String>> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> ips = new ArrayList<>();
                try {
                    for (InetAddress address : InetAddress.getAllByName(DFP_HOST)) {
                        ips.add(address.getHostAddress());
                    }
                } catch (IOException e) {
                    NoOpDebugLog.log("FingerPrintUtils", "resolve failed: ", e.getMessage());
                    callback.onFailure();
                    return;
                }
                callback.onSuccess(ips);
            }
        }, "dfp-dns").start();
    }

    /** Hex HMAC-SHA1 of text with the sign key. */
    public static String hmacSha1Sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SIGN_KEY.getBytes("UTF-8"), "HmacSHA1"));
            byte[] digest = mac.doFinal(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Appends one error line (type, dfp, message) to the error log in the app's files. */
    public static void reportError(Context context, String dfp, int type, String message) {
        String line = System.currentTimeMillis() + "|" + type + "|" + dfp + "|" + message + "\n";
        writeLogFile(context, context.getFilesDir().getPath(), ERROR_FILE, line, true, false, dfp);
    }

    public static void writeLogFile(Context context, String dir, String name, String content, boolean append,
                                    boolean replaceOld, String dfp) {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return;
        }
        File file = new File(folder, name);
        if (replaceOld && file.exists()) {
            file.delete();
        }
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            NoOpDebugLog.log("FingerPrintUtils", "write failed: ", e.getMessage());
        }
    }

    /** Sends the error log through the passport pingback and starts a new one. */
    public static void uploadErrorLog(Context context) {
        File file = new File(context.getFilesDir(), ERROR_FILE);
        if (!file.exists()) {
            return;
        }
        String log = PassportSdkUtils.readFile(file);
        if (log != null && !log.isEmpty() && PassportFacade.getNetworkModule() != null) {
            PassportFacade.getNetworkModule().pingback("https://" + DFP_HOST + "/security/dfp/error?log=" + Uri.encode(log));
        }
        file.delete();
    }
}
