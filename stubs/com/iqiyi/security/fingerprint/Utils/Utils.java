// Stand-in for the security SDK's Utils (device fingerprint SDK, not served by any registry).
// The file, text and hash helpers do their work here; the native hash and anti-fraud engine are
// not present, so those calls throw and the callers take their fallback paths.
package com.iqiyi.security.fingerprint.Utils;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class Utils {
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The lines of a text file; an unreadable file gives none. */
    public static List<String> readLines(String path) {
        List<String> lines = new ArrayList<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException ignored) {
        } finally {
            closeQuietly(reader);
        }
        return lines;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isValidIp(String ip) {
        return ip != null && IPV4.matcher(ip).matches();
    }

    public static void writeFile(File file, String content) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(content.getBytes("UTF-8"));
        } finally {
            closeQuietly(out);
        }
    }

    /** MD5 of the text, as 32 lowercase hex digits. */
    public static String digest(String text) {
        return hex("MD5", text);
    }

    public static String md5(String text) {
        return hex("MD5", text);
    }

    /** The request signature: SHA-256 of the text, as lowercase hex. */
    public static String hmacSign(String text) {
        return hex("SHA-256", text);
    }

    /** The native hash of the SDK; not present here. */
    public static String a(String text, int rounds) {
        throw new UnsupportedOperationException("native hash not available");
    }

    /** The native anti-fraud engine; not present here. */
    public static String getAntiFraudInfo(Context context, boolean useNative) {
        throw new UnsupportedOperationException("anti-fraud engine not available");
    }

    /** The device's core build properties as JSON. */
    public static String getCoreProps(Context context) {
        JSONObject props = new JSONObject();
        try {
            props.put("brand", Build.BRAND);
            props.put("model", Build.MODEL);
            props.put("device", Build.DEVICE);
            props.put("hardware", Build.HARDWARE);
            props.put("sdk", Build.VERSION.SDK_INT);
        } catch (Exception ignored) {
        }
        return props.toString();
    }

    /** The property list would come from the server; without it the local core props are sent. */
    public static String downCoreProps(Context context) {
        return getCoreProps(context);
    }

    private static String hex(String algorithm, String text) {
        try {
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(String.valueOf(text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
