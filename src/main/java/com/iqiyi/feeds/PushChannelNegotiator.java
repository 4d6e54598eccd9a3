/*
 * Asks a negotiation server which push channel the device should use, then starts that channel.
 * negotiatePushChannel reads the app settings from PushConfig and calls negotiatePushApp. On a new
 * thread, negotiatePushApp detects the ROM through the isXxxRom checks, builds a signed GET query
 * and sends it with OkHttp. parsePushApp and parseDualChannel read the reply, and the callback
 * passes the result to PushTaskManager.startPushChannel. The ROM checks store their results in
 * PushPrefs, and a stored true skips the property reads on later calls. There are two separate
 * code tables: getPushAppCode gives the pushType sent to the server, while getPushType gives the
 * local code used as the fallback push app.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 通道协商
 */
public class PushChannelNegotiator {

    private static String cachedMiuiVersion;
    private static String cachedEmuiVersion;
    private static String defaultString = "";

    /**
     * Returns at once. The ROM checks, which may read files or run a process, happen on a new
     * thread, and the callback fires on an OkHttp worker thread. defaultPushApp is the fallback
     * that parsePushApp uses when the reply can't be read. On a transport failure the stack trace
     * is printed and callback is not called at all.
     */
    public static void negotiatePushApp(
            final Context context,
            final String appId,
            final String secret,
            final String deviceId,
            final String defaultPushApp,
            final String appVersion,
            final NegotiationCallback callback) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                final String brand = android.os.Build.BRAND;
                // pushType here comes from getPushAppCode (2, 4, 8, 16 or 64), not from
                // getPushType.
                final String pushType = PushChannelNegotiator.getPushAppCode(context);
                final String model = android.os.Build.MODEL;

                // PushConfig.isDebug picks the test server; the flag is set in PushConfig.init.
                String url = PushConfig.isDebug()
                        ? "http://10.49.23.50/channel-neg-mobile/api/v1/channel/pushApp"
                        : "https://push-negotiation.example/channel-neg-mobile/api/v1/channel/pushApp";

                // The map holds the same names and values as the query string built below, and
                // buildSign computes sign over it with secret. ua is signed in its decoded form
                // while the query carries it URL-encoded, so the value is the signed one again
                // once the query is decoded.
                Map<String, String> signMap = new HashMap<>();
                signMap.put("appId", appId);
                signMap.put("pushType", pushType);
                signMap.put("brand", brand);
                signMap.put("deviceId", deviceId);
                signMap.put("extraPushApp", "1");
                signMap.put("ua", PushTextUtils.safeUrlDecode(model));
                signMap.put("appVersion", appVersion);

                String sign = DeviceTokenUploader.buildSign(signMap, secret);
                StringBuilder sb = new StringBuilder(url);

                // Only ua is encoded; appId, brand, deviceId, appVersion and sign are appended
                // exactly as they are.
                sb.append("?")
                        .append("appId").append("=").append(appId).append("&")
                        .append("pushType").append("=").append(pushType).append("&")
                        .append("brand").append("=").append(brand).append("&")
                        .append("deviceId").append("=").append(deviceId).append("&")
                        .append("extraPushApp").append("=").append("1").append("&")
                        .append("ua").append("=").append(encodeQueryValue(PushTextUtils.safeUrlDecode(model))).append("&")
                        .append("appVersion").append("=").append(appVersion).append("&")
                        .append("sign").append("=").append(sign);

                // A new OkHttpClient is built for each negotiation.
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(sb.toString()).build();

                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The status code isn't checked. Any body is parsed, and if it isn't the
                        // expected JSON both parse methods fall back to their defaults.
                        String resp = response.body().string();
                        final int pushApp = parsePushApp(resp, defaultPushApp);
                        final boolean dualChannel = parseDualChannel(resp);
                        Log.d("PushSdkUtils",
                                "negotiatePushApp, response push app is: "
                                        + String.valueOf(pushApp)
                                        + ", response dual channel is: " + dualChannel);
                        if (callback != null) {
                            // pushApp is passed as a decimal string, so 4 becomes "4", matching
                            // the string codes that startPushChannel compares against.
                            callback.onNegotiated(context, String.valueOf(pushApp), dualChannel);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Expects a top-level "data" entry holding either an object or a JSON string, e.g.
     * {"data":{"dual_channel":true}}. optString turns a nested object into its JSON text, which is
     * parsed again. A missing "data" gives "", and the JSONObject constructor throws on "", so any
     * missing or malformed part returns false.
     */
    public static boolean parseDualChannel(String response) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
            String dataStr = jsonObject.optString("data", "");
            JSONObject data = new JSONObject(dataStr);
            return data.getBoolean("dual_channel");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Uses the same "data" lookup as parseDualChannel. {"data":{"push_app":6}} gives 6. On any
     * failure, defaultPushApp is parsed instead, with null treated as "1": an empty body with
     * defaultPushApp "5" gives 5. If defaultPushApp is not a number, the NumberFormatException
     * from the catch block leaves this method.
     */
    public static int parsePushApp(String response, String defaultPushApp) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
            String dataStr = jsonObject.optString("data", "");
            JSONObject data = new JSONObject(dataStr);
            return data.getInt("push_app");
        } catch (Exception e) {
            e.printStackTrace();
            if (defaultPushApp == null) {
                defaultPushApp = "1";
            }
            return Integer.parseInt(defaultPushApp);
        }
    }

    public static String getPushTypeValue(Context context) {
        return getPushType(context);
    }

    /**
     * 根据当前ROM返回本地的push_type
     */
    public static String getPushType(Context context) {
        // The checks run in a fixed order and the first match wins, so a device that passes both
        // isHuaweiRom and isMiuiRom gets "5". The order differs from getPushAppCode, where
        // isMiuiRom comes before isPushSupported. "1" is returned when nothing matches.
        String type = "1";
        if (isHuaweiRom(context)) {
            type = "5";
        } else if (isPushSupported(context)) {
            type = "6";
        } else if (isMiuiRom(context)) {
            type = "4";
        } else if (isVivoRom(context)) {
            type = "8";
        }
        return type;
    }

    public static boolean isPushSupported(Context context) {
        return OppoPushChecker.isSupported(context);
    }

    /**
     * 判断 MIUI 的方法
     * MIUI 目前有三个区块：
     * 版本号：ro.miui.ui.version.code
     * 版本名：ro.miui.ui.version.name
     * Version：ro.miui.internal.storage
     *
     * @return 如果是返回true，否则返回false
     */
    public static boolean isMiuiRom(Context context) {

        // Only a stored true returns early. A stored false falls through, so detection runs again
        // on every call until it finds a match.
        if (PushPrefs.getPrefs(context).contains("KEY_SHOW_USE_MIUI_PUSH")) {
            if (PushPrefs.getBoolean3(context, "KEY_SHOW_USE_MIUI_PUSH", false)) {
                return true;
            }
        }
        Properties prop = new Properties();
        FileInputStream fis = null;
        boolean ret = false;
        try {
            try {
                fis = new FileInputStream(new File(Environment.getRootDirectory(),
                        "build.prop"));
                prop.load(fis);
                // Any one of the three properties is enough to count as a match.
                ret = (prop.getProperty("ro.miui.ui.version.code", null) != null
                        || prop.getProperty("ro.miui.ui.version.name", null) != null || prop
                        .getProperty("ro.miui.internal.storage", null) != null);
                // The result, true or false, is stored so that a later true can short-circuit.
                PushPrefs.putBoolean2(context, "KEY_SHOW_USE_MIUI_PUSH", ret);
            } catch (IOException ex) {
                // build.prop 读取失败时通过 getprop 判断
                Process process = null;
                BufferedReader reader = null;
                try {
                    // Only the version code is queried; any non-empty first line of output counts
                    // as a match.
                    process = Runtime.getRuntime().exec("getprop ro.miui.ui.version.code");
                    reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line = reader.readLine();
                    ret = (line != null && line.length() > 0);
                    if (ret) {
                        Log.i("PushSdkUtils", "miui.ui.version.code:" + line);
                    } else {
                        Log.e("PushSdkUtils", "miui.ui.version.code is null");
                    }
                    PushPrefs.putBoolean2(context, "KEY_SHOW_USE_MIUI_PUSH", ret);
                } catch (Exception e) {
                    Log.e("PushSdkUtils", "error occurs!");
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (process != null) {
                        process.destroy();
                    }
                }
            }
        } catch (Throwable t) {
            // 其他异常不抛出，返回当前已得到的结果
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * 判断华为的方法
     */
    public static boolean isHuaweiRom(Context context) {
        if (PushPrefs.getPrefs(context).contains("KEY_SHOW_USE_HUAWEI_PUSH")) {
            if (PushPrefs.getBoolean3(context, "KEY_SHOW_USE_HUAWEI_PUSH", false)) {
                return true;
            }
        }

        // Anything below 4.1 stores false, including the -1 that getEmuiVersion returns when the
        // property can't be read. For example, "EmotionUI_4.1" parses to 4.1f, which passes the
        // check and stores true.
        float emuiVersion = getEmuiVersion();
        if (emuiVersion >= 4.1f) {
            PushPrefs.putBoolean2(context, "KEY_SHOW_USE_HUAWEI_PUSH", true);
            return true;
        } else {
            PushPrefs.putBoolean2(context, "KEY_SHOW_USE_HUAWEI_PUSH", false);
        }

        return false;
    }

    public static boolean isVivoRom(Context context) {
        return PushChannelChecker.getInstance(context).isSupport();
    }

    /**
     * Reads ro.build.version.emui by calling android.os.SystemProperties.get through reflection.
     * Returns -1 when the property is empty or the lookup fails.
     */
    public static float getEmuiVersion() {
        Class<?> cls = null;
        float emuiVersion = -1;
        final String emuiVersionTag = "ro.build.version.emui";
        String invokeMethod = "get";
        String logInfo = " getEmuiVersion wrong";
        try {
            cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getDeclaredMethod(invokeMethod, new Class<?>[]{String.class});
            String result = (String) method.invoke(cls, new Object[]{emuiVersionTag});
            Log.d("PushSdkUtils", "get EMUI version is:" + result);
            if (!TextUtils.isEmpty(result)) {
                String version = result;
                // A value naming EmotionUI starts at 0 rather than -1, so "EmotionUI" with no
                // digits returns 0.
                if (version.contains("EmotionUI")) {
                    emuiVersion = 0;
                }
                // Everything except digits and dots is stripped, then at most major.minor is kept.
                // "EmotionUI_9.1.0" becomes "9.1.0", splits into 9, 1 and 0, and yields 9.1f. A
                // value with no dot, such as "10", yields 10.0f.
                version = version.replaceAll("[^.\\d]", "");
                if (version != null && version.length() > 0) {
                    // 支持一位小数点和两位小数点
                    String[] versions = version.split("\\.");
                    if (versions != null && versions.length > 0) {
                        String vString = "";
                        if (versions.length == 1) {
                            vString = versions[0];
                        } else {
                            vString = versions[0] + "." + versions[1];
                        }
                        emuiVersion = Float.parseFloat(vString);
                    }
                }
            }
            return emuiVersion;
        } catch (ClassNotFoundException e) {
            logInfo += ", ClassNotFoundException";
        } catch (LinkageError e) {
            logInfo += ", LinkageError";
        } catch (NoSuchMethodException e) {
            logInfo += ", NoSuchMethodException";
        } catch (NullPointerException e) {
            logInfo += ", NullPointerException";
        } catch (NumberFormatException e) {
            logInfo += ", NumberFormatException";
        } catch (Exception e) {
        }
        Log.d("PushSdkUtils", logInfo);
        return emuiVersion;
    }


    /**
     * Does nothing until PushConfig.init has set an app config. The fallback push app is the local
     * getPushType code, so even an unreadable reply picks a channel from the ROM. On a reply,
     * PushConfig stores 1 or 0 based on dualChannel alone, and then the channel is started.
     */
    public static void negotiatePushChannel(final Context context) {
        if (PushConfig.getAppConfig() == null) {
            return;
        }
        String appId = String.valueOf(PushConfig.getAppConfig().getAppId());
        String secret = PushConfig.getAppConfig().getSignSecretValue();
        String deviceId = PushConfig.getAppConfig().getDeviceId();
        String appVersion = PushConfig.getAppConfig().getVersion();

        PushChannelNegotiator.negotiatePushApp(
                context,
                appId,
                secret,
                deviceId,
                PushChannelNegotiator.getPushTypeValue(PushConfig.getAppContext()),
                appVersion,
                new NegotiationCallback() {
                    @Override
                    public void onNegotiated(Context context, String s, boolean dualChannel) {
                        Log.d("PushTaskManager", " negotiatePushApp successfully , s: " + s + " , dualChannel: " + dualChannel);
                        PushConfig.setNegotiatedPushApp(dualChannel ? 1 : 0);
                        PushTaskManager.getInstance().startPushChannel(context, s, dualChannel);
                    }
                });
    }

    /**
     * These codes are powers of two and go to the server as pushType. They don't match the codes
     * from getPushType.
     */
    public static String getPushAppCode(Context mContext) {
        if (PushChannelNegotiator.isHuaweiRom(mContext)) {
            return String.valueOf(8);// 华为推送.
        }
        if (PushChannelNegotiator.isMiuiRom(mContext)) {
            return String.valueOf(4);// 小米推送.
        }
        if (PushChannelNegotiator.isPushSupported(mContext)) {// oppo推送
            return String.valueOf(16);
        }
        if (PushChannelNegotiator.isVivoRom(mContext)) {
            return String.valueOf(64);//vivo push
        }

        return String.valueOf(2);
    }

    /**
     * URLEncoder uses form encoding, so a space in the model becomes "+". UTF-8 is a charset every
     * Java platform must support.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

}
