/*
 * Reports push message events to a pingback server. reportMessageShown and reportMessageClicked
 * stamp the entity with a type code and pass it to uploadPingBack. That method drops entities
 * without a message id before sendPingBackRequest builds the GET URL and sends it asynchronously
 * with OkHttp. parseMessageId is a separate helper that reads message.id from a JSON payload.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.pushsdk.pingback.PingBackEntity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class PushPingBackSender {
    public static PushPingBackSender instance;
    private static String pingbackHost = "pingback.example";

    private PushPingBackSender() {
    }

    /**
     * Lazy singleton; synchronized, so two threads don't each create an instance.
     */
    public static synchronized PushPingBackSender getInstance() {
        if (instance == null) {
            instance = new PushPingBackSender();
        }
        return instance;
    }

    /**
     * Returns null for empty input, for JSON that can't be parsed, or when there is no message
     * object. Returns "" when message exists without an id. {"message":{"id":"42"}} gives "42".
     */
    public static String parseMessageId(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            JSONObject message = jsonObject.optJSONObject("message");
            if (message != null) {
                return message.optString("id", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void reportMessageShown(Context context, PingBackEntity entity) {
        if (entity == null) return;
        // Type "5" marks a shown message and "1" a clicked one. The type is set on the caller's
        // entity in place, before upload.
        entity.setPingbackType("5");
        uploadPingBack(context, entity);
    }

    public void reportMessageClicked(Context context, PingBackEntity entity) {
        if (entity == null) return;
        entity.setPingbackType("1");
        uploadPingBack(context, entity);
    }

    public void uploadPingBack(Context context, PingBackEntity pingback) {
        if (pingback == null) {
            PushLog.logDebug("PhoneMessagePingBack", "upLoadPushMessagePingBack: pingback entity is null");
            return;
        }

        // Without a message id nothing is sent, because the server request is keyed on m_id.
        if (TextUtils.isEmpty(pingback.getMessageId())) {
            PushLog.logDebug("PhoneMessagePingBack", "upLoadPushMessagePingBack: msgid is null");
            return;
        }

        sendPingBackRequest(context, pingback);
    }

    public void sendPingBackRequest(Context context, final PingBackEntity pingback) {
        if (pingback == null) {
            return;
        }
        PushLog.logDebug("PhoneMessagePingBack", "upLoadPushMessagePingBack: msgid is ", pingback.getMessageId(), "; sdk is ", pingback.getSdk(), "; type is ", pingback.getPingbackType());
        // HttpUrl.Builder encodes each query value. a_id and u come from preferences written by
        // PushConfig.init. p_time is the send time in milliseconds. The setting feeds.pingback.host
        // points it at another server, as it does PingbackHost's channels.
        HttpUrl.Builder builder = HttpUrl.parse(System.getProperty("feeds.pingback.host", "http://" + pingbackHost)).newBuilder()
                .addPathSegments("v5/mbd/push")
                .addQueryParameter("p_type", pingback.getPingbackType())
                .addQueryParameter("m_id", pingback.getMessageId())
                .addQueryParameter("os", DeviceInfo.getOsVersion())
                .addQueryParameter("ua_model", DeviceInfo.getModel())
                .addQueryParameter("p_channel", pingback.getSdk())
                .addQueryParameter("a_id", String.valueOf(PushPrefs.getInt3(context, "key_app_id", 0)))
                .addQueryParameter("p_time", String.valueOf(System.currentTimeMillis()))
                .addQueryParameter("u", String.valueOf(PushPrefs.getString3(context, "key_device_id", "")))
                .addQueryParameter("p1", "gphone");
        HttpUrl url0 = builder.build();
        // A new OkHttpClient is built for each pingback.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url0).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed send is only logged; it is not retried.
                PushLog.logDebug("PhoneMessagePingBack", "push pingback onFailure:  " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is closed without being read, so any HTTP status, including an error,
                // is logged as success.
                response.close();
                PushLog.logDebug("PhoneMessagePingBack", "push pingback send  Success");
            }
        });
    }
}
