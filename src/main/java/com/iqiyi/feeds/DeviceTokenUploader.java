/*
 * Registers a push token with the push service by building a signed query URL from the shared
 * PushConfig settings and sending it through a shared HttpClient. registerDeviceToken is the entry
 * point: under a static lock it decides whether the upload can be skipped, records the token and
 * notification switch in PushPrefs, and calls buildRegisterUrl, which builds the query and gets
 * its sign from buildSign. The request itself runs outside the lock. A transport failure or a
 * response code other than success schedules one retry five minutes later on the main looper. The
 * static flags forceUpload and uploadSucceeded carry state from each call to its callbacks and
 * decide whether a success stores the upload time.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class DeviceTokenUploader {
    /**
     * Set on every registerDeviceToken call that passes the token check, and read later by the
     * response callbacks, so a newer call overwrites the value an older in-flight request will
     * see.
     */
    private static boolean forceUpload = false;
    /**
     * Cleared by a forced call and set again each time buildRegisterUrl runs with a config. When
     * it is true at response time, a success writes lastUploadTokenDate; otherwise a non-forced
     * success only sets the flag.
     */
    private static boolean uploadSucceeded = false;
    /**
     * Serialises the skip check, the PushPrefs writes and URL building across calls; network
     * requests run outside it.
     */
    private final static Object lock = new Object();
    /**
     * True selects the test endpoint in buildRegisterUrl; it is set only through setUseTestServer.
     */
    private static boolean deviceIdCheck = false;
    /**
     * One shared client serves both the first request and the delayed retry.
     */
    private static HttpClient uploader = new HttpClient();

    /**
     * Builds the full request URL from the shared PushParams. It returns an empty string when
     * PushConfig has no config, which registerDeviceToken treats as a failure to build.
     */
    private static String buildRegisterUrl(Context context, String token, String pushApp) {
        PushParams pushParams = PushConfig.getAppConfig();
        if (pushParams != null) {
            String quid;
            StringBuffer url = new StringBuffer();
            if (deviceIdCheck) {
                url.append("http://10.49.23.50/mbdpushservice/api/v2/device/upload.action");
            } else {
                url.append("https://push.example/mbdpushservice/api/v2/device/upload.action");
            }

            url.append("?");

            uploadSucceeded = true;
            // The system notification switch is sent as 1 when notifications are enabled and 0
            // otherwise.
            boolean enabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
            int systemSwitch = enabled ? 1 : 0;
            String ua = android.os.Build.MODEL;
            Map<String, String> params = new HashMap<>();
            // A quid is taken from the token only when pushApp is exactly "1", and then it
            // replaces the stored quid. Otherwise the stored quid is reused, with null becoming
            // empty.
            if ("1".equals(pushApp)) {
                quid = PushTextUtils.safeUrlDecode(PushTextUtils.getOrDefaultIfEmpty(token, ""));
            } else {
                quid = "";
            }
            if (!TextUtils.isEmpty(quid)) {
                PushConfig.getAppConfig().setQuid(quid);
            } else {
                quid = PushConfig.getAppConfig().getQuid();
                if (TextUtils.isEmpty(quid)) {
                    quid = "";
                }
            }

            // This map is only the signing input. It holds token, os_v and ua after safeUrlDecode,
            // while the query below appends them as given, so the sign covers the decoded form.
            params.put("key", PushTextUtils.getOrDefaultIfEmpty(pushParams.getAppKey(), ""));
            params.put("app_id", String.valueOf(pushParams.getAppId()));
            params.put("deviceId", pushParams.getDeviceId());
            params.put("platform", String.valueOf(pushParams.getPlatform()));
            params.put("clientId", String.valueOf(pushParams.getClientType()));
            params.put("token", PushTextUtils.safeUrlDecode(PushTextUtils.getOrDefaultIfEmpty(token, "")));
            params.put("uid", PushTextUtils.getOrDefaultIfEmpty(pushParams.getUid(), ""));
            params.put("version", pushParams.getVersion());
            params.put("os_v", PushTextUtils.safeUrlDecode(Build.VERSION.RELEASE));
            params.put("os_lan", PushTextUtils.getOrDefaultIfEmpty(pushParams.getOsLanguage(), ""));
            params.put("region_sw", String.valueOf(pushParams.getRegionSwitch()));
            params.put("msg_sw", String.valueOf(pushParams.getMsgSwitch()));
            params.put("pp_msg_sw", String.valueOf(pushParams.getPpMsgSwitch()));
            params.put("sys_msg_sw", String.valueOf(systemSwitch));
            params.put("quid", quid);
            params.put("dual_channel_sw", String.valueOf(PushConfig.getNegotiatedPushApp()));
            params.put("push_app", PushTextUtils.getOrDefaultIfEmpty(pushApp, ""));
            params.put("ua", PushTextUtils.safeUrlDecode(PushTextUtils.getOrDefaultIfEmpty(ua, "")));
            String sign = buildSign(params, pushParams.getSignSecretValue());

            // The query repeats the same keys in a fixed order, each followed by &, with sign
            // appended last and no trailing separator; quid is the only value passed through
            // Uri.encode here.
            url.append("key")
                    .append("=").append(PushTextUtils.getOrDefaultIfEmpty(pushParams.getAppKey(), ""))
                    .append("&");

            url.append("app_id")
                    .append("=").append(pushParams.getAppId())
                    .append("&");

            url.append("deviceId")
                    .append("=").append(pushParams.getDeviceId())
                    .append("&");

            url.append("platform")
                    .append("=").append(pushParams.getPlatform())
                    .append("&");

            url.append("clientId")
                    .append("=").append(String.valueOf(pushParams.getClientType()))
                    .append("&");

            url.append("token")
                    .append("=").append(PushTextUtils.getOrDefaultIfEmpty(token, ""))
                    .append("&");

            url.append("uid")
                    .append("=").append(PushTextUtils.getOrDefaultIfEmpty(pushParams.getUid(), ""))
                    .append("&");

            url.append("version")
                    .append("=").append(pushParams.getVersion())
                    .append("&");

            url.append("os_v")
                    .append("=").append(Build.VERSION.RELEASE)
                    .append("&");

            url.append("os_lan")
                    .append("=").append(PushTextUtils.getOrDefaultIfEmpty(pushParams.getOsLanguage(), ""))
                    .append("&");

            url.append("region_sw")
                    .append("=").append(pushParams.getRegionSwitch())
                    .append("&");

            url.append("msg_sw")
                    .append("=").append(pushParams.getMsgSwitch())
                    .append("&");

            url.append("pp_msg_sw")
                    .append("=").append(String.valueOf(pushParams.getPpMsgSwitch()))
                    .append("&");

            url.append("sys_msg_sw")
                    .append("=").append(systemSwitch)
                    .append("&");

            url.append("quid")
                    .append("=").append(Uri.encode(quid))
                    .append("&");

            url.append("dual_channel_sw")
                    .append("=").append(PushConfig.getNegotiatedPushApp())
                    .append("&");

            url.append("push_app")
                    .append("=").append(PushTextUtils.getOrDefaultIfEmpty(pushApp, ""))
                    .append("&");

            url.append("ua")
                    .append("=").append(PushTextUtils.getOrDefaultIfEmpty(ua, ""))
                    .append("&");

            url.append("sign")
                    .append("=").append(sign);

            String urlstr = url.toString();
            PushLog.logDebug("PushMsgRegisterDeviceToken", "https url: ", urlstr);

            return urlstr;
        }
        Log.d("PushTaskManager", "pushParams is null");
        return "";

    }

    /**
     * Signs a parameter map. The keys are sorted, any sign entry is dropped, each pair is written
     * as key=value followed by a pipe, the secret is appended, and the MD5 of the whole string is
     * returned. For {b=2, a=1} and secret S the input is a=1|b=2|S.
     */
    public static String buildSign(Map<String, String> params, String signSecret) {

        // TreeMap orders keys by natural String order, so the signed input does not depend on the
        // caller's HashMap iteration order.
        SortedMap<String, String> sortedMap = new TreeMap(params);
        sortedMap.remove("sign");
        StringBuilder builder = new StringBuilder();
        Set<String> keys = sortedMap.keySet();

        for (String key : keys) {
            String value = sortedMap.get(key);
            builder.append(key).append("=").append(PushTextUtils.getOrDefaultIfEmpty(value, "")).append("|");
        }

        // the secret is kept out of the logged input
        String paramsPart = builder.toString();
        builder.append(signSecret);
        String input = builder.toString();
        PushLog.logDebug("PushMsgRegisterDeviceToken", "input " + paramsPart);
        String signValue = com.iqiyi.news.Md5Util.md5(input);
        PushLog.logDebug("PushMsgRegisterDeviceToken", "sign is " + signValue);
        return signValue;
    }


    /**
     * Entry point for uploading a token; a null or empty token or tokenName does nothing. A forced
     * call skips the duplicate check and resets the stored upload time, while a non-forced call
     * may return early without any request.
     */
    public static void registerDeviceToken(final Context context, final String tokenName, final String token, boolean force, final String pushApp) {
        if (token != null && !token.isEmpty() && tokenName != null && !tokenName.isEmpty()) {
            forceUpload = force;
            final String registerUrl;
            synchronized (lock) {
                if (!force) {
                    if (tokenName.equals("key_iqiyi_push_uuid")) {
                    }
                    String oldToken = PushPrefs.getString3(context, tokenName, "");
                    // Times are in whole seconds, matching the value the success callbacks store.
                    long timeStamp = System.currentTimeMillis() / 1000L;
                    long lastUploadTokenData = PushPrefs.getLong3(context, "lastUploadTokenDate", (long) 0);
                    int oldSilentMode = PushPrefs.getInt3(context, "key_sys_switch", 0);
                    int silentMode = 0;
                    boolean enabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
                    if (enabled) {
                        silentMode = 1;
                    }
                    // The call is skipped only when all four conditions hold: the same token, a
                    // last upload less than 2 seconds ago, the same notification switch, and a
                    // switch value already stored. Example: with stored time 100, now 101, and the
                    // same token and switch, 1 < 2 and the call returns; at 102 the upload
                    // proceeds.
                    if (oldToken.equals(token) && timeStamp - lastUploadTokenData < 2L && oldSilentMode == silentMode && PushPrefs.getPrefs(context).contains("key_sys_switch")) {
                        Log.d("PushTaskManager", "token and system switch not changed or just uploaded!");
                        return;
                    }

                    // when start to upload
                    PushPrefs.putString2(context, tokenName, token);
                    // The token and switch are stored before the request, so the next check
                    // compares against them even if this upload fails.
                    PushPrefs.putInt2(context, "key_sys_switch", silentMode);
                } else {
                    // when start to upload
                    PushPrefs.putLong2(context, "lastUploadTokenDate", 0L);
                    // With lastUploadTokenDate zeroed just above, the next non-forced call cannot
                    // fall inside the 2-second skip window.
                    uploadSucceeded = false;
                }

                if (token != null && !token.isEmpty()) {
                    registerUrl = buildRegisterUrl(context, token, pushApp);
                } else {
                    Log.d("PushTaskManager", "token is null or empty! ");
                    return;
                }

                // An empty URL means PushConfig had no config, so nothing is sent.
                if (registerUrl == null || TextUtils.isEmpty(registerUrl)) {
                    Log.d("PushTaskManager", "build request url fail ");
                    return;
                }
            }

            // The request is issued after the lock is released, so a slow network does not hold up
            // other callers.
            uploader.requestAsync(context, registerUrl, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("PushTaskManager", "onErrorResponse when register device token");
                    // A transport failure schedules one delayed retry of the same URL.
                    scheduleRetry(context, registerUrl);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    int code = response.code();
                    // The body is read once as a string. A body that is not JSON throws inside the
                    // try and is dropped without a retry.
                    String responseBody = response.body().string();
                    Log.d("PushTaskManager", "onResponse code = " + code);
                    Log.d("PushTaskManager", "onResponse body = " + responseBody);
                    try {
                        JSONObject respJson = new JSONObject(responseBody);
                        String result = respJson.optString("code");
                        // Only a code field equal to A00000 counts as success. Any other value,
                        // including a missing field that optString returns as empty, schedules a
                        // retry.
                        if (result.equals("A00000")) {
                            Log.d("PushTaskManager", "register device token success!");
                            if (uploadSucceeded) {
                                PushPrefs.putLong2(context, "lastUploadTokenDate", System.currentTimeMillis() / 1000L);
                            } else {
                                if (!forceUpload) {
                                    DeviceTokenUploader.uploadSucceeded = true;
                                }
                            }
                        } else {
                            Log.d("PushTaskManager", "register device token return " + code);
                            scheduleRetry(context, registerUrl);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Switches later buildRegisterUrl calls between the two endpoints.
     */
    public static void setUseTestServer(boolean useTestServer) {
        deviceIdCheck = useTestServer;
    }

    /**
     * Posts one retry to the main looper after 1000 * 60 * 5 = 300000 ms. The retry reuses the
     * original URL and its sign unchanged, and its own failures are only logged, so each
     * scheduling sends the URL at most once more.
     */
    private static void scheduleRetry(final Context context, final String registerUrl) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                uploader.requestAsync(context, registerUrl, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        PushLog.logError("PushMsgRegisterDeviceToken", "onErrorResponse when register device token again");

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        PushLog.logDebug("PushMsgRegisterDeviceToken", "uploadDeviceToken onResponse");
                        int code = response.code();
                        String responseBody = response.body().string();
                        PushLog.logDebug("PushMsgRegisterDeviceToken", "onResponse code = " + code);
                        PushLog.logDebug("PushMsgRegisterDeviceToken", "onResponse body = " + responseBody);
                        try {
                            JSONObject respJson = new JSONObject(responseBody);
                            // Here a response without a code field is ignored, and a non-success
                            // code is logged but not retried.
                            if (respJson.has("code")) {
                                String result = respJson.optString("code");
                                if (result.equals("A00000")) {
                                    PushLog.logDebug("PushMsgRegisterDeviceToken", "register device token again success!");
                                    if (uploadSucceeded) {
                                        PushPrefs.putLong2(context, "lastUploadTokenDate", System.currentTimeMillis() / 1000L);
                                    } else {
                                        if (!forceUpload) {
                                            DeviceTokenUploader.uploadSucceeded = true;
                                        }
                                    }
                                } else {
                                    PushLog.logError("PushMsgRegisterDeviceToken", "register device token again return ", result);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, 1000 * 60 * 5);
    }
}
