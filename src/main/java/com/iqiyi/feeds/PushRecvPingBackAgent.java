/*
 * Builds ping-back records about received push messages and connection results, keeps the latest
 * in preferences and appends it, with app and device fields added, to PushPingbackStore. The
 * public send methods each start a new thread that fills a PingBackPayload from its arguments and
 * stored settings; savePingBack then stores it and calls fillAndSendPingBack. PingBackPayload
 * converts to and from JSON with short keys and writes only fields that are set.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.iqiyi.commom.KPush;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.pushservice.PushType;
import com.iqiyi.pushservice.PushTypeUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PushRecvPingBackAgent {
    private static final String TAG = "PushRecvPingBackAgent";

    /**
     * -1 means unset, so getPushTypeBinary recomputes from KPush on every call.
     */
    private static int cachedPushType = -1;

    private static int getPushTypeBinary() {
        if (cachedPushType != -1) {
            return cachedPushType;
        }
        return PushTypeUtils.getAllTypesBinary(KPush.INSTANCE.getPushType());
    }

    /**
     * One ping-back record; zero numbers and empty strings count as absent.
     */
    static class PingBackPayload {
        int statusCode;
        String deviceUuid;
        int pushFlag; // 平台标志
        int upload;
        int download;
        String response;

        private PingBackPayload() {
        }

        /**
         * Numbers are written as strings and only when non-zero, strings only when non-empty; e.g.
         * a payload holding only statusCode 5 gives {"a":"5"}.
         */
        private JSONObject toJson() {
            JSONObject object = new JSONObject();
            try {
                if (statusCode != 0)
                    object.put("a", String.valueOf(statusCode));
                if (upload != 0)
                    object.put("up", String.valueOf(upload));
                if (download != 0)
                    object.put("dn", String.valueOf(download));
                if (!TextUtils.isEmpty(response))
                    object.put("resp", response);
                if (!TextUtils.isEmpty(deviceUuid))
                    object.put("du", deviceUuid);
                if (pushFlag != 0)
                    object.put("pf", String.valueOf(pushFlag));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object;
        }

        /**
         * Inverse of toJson: a missing, zero or non-numeric "a" yields null, and optInt reads back
         * the numbers that toJson wrote as strings.
         */
        private static PingBackPayload fromJson(JSONObject object) {
            if (object.optInt("a") != 0) {
                PingBackPayload payload = new PingBackPayload();
                payload.statusCode = object.optInt("a");
                if (object.has("up"))
                    payload.upload = object.optInt("up");
                if (object.has("dn"))
                    payload.download = object.optInt("dn");
                if (object.has("resp"))
                    payload.response = object.optString("resp");
                if (object.has("du"))
                    payload.deviceUuid = object.optString("du");
                if (object.has("pf"))
                    payload.pushFlag = object.optInt("pf");
                return payload;
            }
            return null;
        }

        /**
         * Log text only; the number after "PushType" is the download field.
         */
        private String describe() {
            return String.format("[%s]  PushType %d --- %s", statusCode, download, response);
        }
    }

    /**
     * Null when the stored text is not JSON or fromJson rejects it.
     */
    private static PingBackPayload loadPingBack(Context context) {
        try {
            String pingBackString = QiyiPrefUtils.getPushPingback(context);
            JSONObject json = new JSONObject(pingBackString);
            return PingBackPayload.fromJson(json);
        } catch (JSONException e) {
            ImPushLog.logErrorWithTag(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * The push type becomes its bit value via PushTypeUtils, and the remote message ID is stored
     * as the response.
     */
    public static void sendMessageStatistics(final Context context, final int statusCode, final PushType pushType, final String remoteMsgID) {
        ImPushLog.logWithTag(TAG, "sendMessageStatisitics start");
        new Thread() {
            @Override
            public void run() {
                Context safeContext = new WeakReference<>(context).get();
                int typeBinary = PushTypeUtils.getTypeBinary(pushType);
                buildPingBackWithPushType(safeContext, statusCode, typeBinary, remoteMsgID);
            }
        }.start();
    }

    /**
     * A pushType of -1 is later replaced by all types from preferences.
     */
    public static void sendConnectionStatistics(final Context context, final int statusCode, final String deviceUuid, final int pushType, final String response) {
        ImPushLog.logWithTag(TAG, "sendConnectionStatistics start");
        new Thread() {
            @Override
            public void run() {
                Context safeContext = new WeakReference<>(context).get();
                buildConnectionPingBack(safeContext, statusCode, deviceUuid, pushType, response);
            }
        }.start();
    }

    private static int getDefaultTypeBinary(Context context) {
        return PushTypeUtils.getAllTypesBinary(QiyiPrefUtils.getPushTypes(context));
    }

    /**
     * 与已存内容不同时存储 ping back，然后发送
     */
    private static void savePingBack(Context context, PingBackPayload payload) {
        // A null from loadPingBack never equals the payload, so a first record is always written;
        // the record is passed on either way.
        PingBackPayload oldPayload = loadPingBack(context);
        if (!payload.equals(oldPayload)) {
            QiyiPrefUtils.setPushPingback(context, payload.toJson().toString());
        }
        fillAndSendPingBack(context, payload);
    }

    private static void buildPingBackWithPushType(Context context, int statusCode, int pushType, String response) {
        try {
            int platform = QiyiPrefUtils.getPlatform(context);
            // -1 selects every push type saved in preferences, combined by getAllTypesBinary.
            int all = (pushType == -1) ? getDefaultTypeBinary(context) : pushType;
            int upload = getPushTypeBinary();
            String deviceUUID = QiyiPrefUtils.getImToken(context);
            PingBackPayload payload = new PingBackPayload();
            payload.statusCode = statusCode;
            payload.deviceUuid = deviceUUID;
            payload.pushFlag = platform;
            payload.upload = upload;
            payload.download = all;
            payload.response = response;
            savePingBack(context, payload);
        } catch (Exception e) {
            ImPushLog.logErrorWithTag(TAG, e.getMessage());
        }
    }

    /**
     * 生成 ping back 信息，保存并发送
     */
    static void buildPingBackWithDeviceId(Context context, int statusCode, String deviceUuid, String response) {
        try {
            int platform = QiyiPrefUtils.getPlatform(context);
            PingBackPayload payload = new PingBackPayload();
            payload.statusCode = statusCode;
            payload.deviceUuid = deviceUuid;
            payload.pushFlag = platform;
            payload.upload = getPushTypeBinary();
            // Here download is always every stored push type, while the other builders accept a
            // caller's value.
            payload.download = getDefaultTypeBinary(context);
            payload.response = response;
            savePingBack(context, payload);
        } catch (Exception e) {
            ImPushLog.logErrorWithTag(TAG, e.getMessage());
        }
    }

    /**
     * Only appends the enriched JSON text to PushPingbackStore; nothing is sent in this method.
     */
    private static void fillAndSendPingBack(Context context, PingBackPayload payload) {
        JSONObject object = payload.toJson();
        try {
            object.put("v", JsonUtils.nullToEmpty(QiyiPrefUtils.getAppVer(context)));
            object.put("kv", "v3.1.4");
            object.put("appid", String.valueOf(QiyiPrefUtils.getAppId(context)));
            object.put("dev", Build.MODEL);
            object.put("b", HCSDK.INSTANCE.getConfig().getBusiness());
            // Server time in milliseconds stored as whole seconds; e.g. 12345678 ms becomes 12345.
            object.put("d", TimeUnit.MILLISECONDS.toSeconds(ServerTimeClock.getServerTime(context))); // 时间戳
            object.put("ov", String.valueOf(Build.VERSION.SDK_INT));
            object.put("db", Build.MANUFACTURER);
            ImPushLog.logWithTag(TAG, "sendSinglePingBack start save --> " + payload.describe());
            PushPingbackStore.instance.append(object.toString());
        } catch (JSONException e) {
            ImPushLog.logErrorWithTag(TAG, "sendPingBack error msg -->" + e.getMessage());
        }
    }

    /**
     * Same as buildPingBackWithPushType except the device ID comes from the caller instead of the
     * stored IM token.
     */
    private static void buildConnectionPingBack(Context context, int statusCode, String deviceUuid, int pushType, String response) {
        try {
            int platform = QiyiPrefUtils.getPlatform(context);
            int all = (pushType == -1) ? getDefaultTypeBinary(context) : pushType;
            int upload = getPushTypeBinary();
            PingBackPayload payload = new PingBackPayload();
            payload.statusCode = statusCode;
            payload.deviceUuid = deviceUuid;
            payload.pushFlag = platform;
            payload.upload = upload;
            payload.download = all;
            payload.response = response;
            savePingBack(context, payload);
        } catch (Exception e) {
            ImPushLog.logErrorWithTag(TAG, e.getMessage());
        }
    }

}
