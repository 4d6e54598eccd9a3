/*
 * Reads a push message's id, fc, t and g keys from JSON, given either as text or as a ready
 * JSONObject. Any field whose key is missing or unreadable keeps its initial value. A null object,
 * empty text or malformed JSON leaves all four fields that way. Parse errors are logged and
 * printed, not thrown.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageEntity {

    /**
     * 消息单元的ID
     */
    private String messageId = "";
    private String fromChannel = "";
    private long time = 0;
    private int group = -1;
    public PushMessageEntity(String message) {
        parseFromString(message);
    }

    public PushMessageEntity(JSONObject obj) {
        parseFromJson(obj);
    }

    /**
     * Empty or null text returns at once. JSON and other errors are caught here, so the String
     * constructor does not throw for bad input.
     */
    private void parseFromString(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        try {
            JSONObject obj = new JSONObject(message);
            parseFromJson(obj);
        } catch (JSONException e) {
            ImPushLog.logWithTag("PushMessageEntity", "parsePushMessage e = " + e);
            e.printStackTrace();
        } catch (Exception e) {
            ImPushLog.logWithTag("PushMessageEntity", "parsePushMessage e = " + e);
            e.printStackTrace();
        }
    }

    private void parseFromJson(JSONObject data) {
        if (data == null) {
            return;
        }

        try {
            // The opt getters return the given fallback for a missing or mistyped key; for example
            // {"id":"a"} yields time 0 and group -1.
            messageId = data.optString("id", "");
            fromChannel = data.optString("fc", "");
            time = data.optLong("t", 0);
            group = data.optInt("g", -1);
            // Every successful parse logs the result through toString.
            ImPushLog.logWithTag("PushMessageEntity","parsePushMessage result = "+this);
        } catch (Exception e) {
            ImPushLog.logWithTag("PushMessageEntity","parsePushMessage e = "+e);
            e.printStackTrace();
        }
    }
    public String getId(){
        return  messageId;
    }

    @Override
    public String toString() {
        return " id = " + messageId + " fc = " + fromChannel + " g = " + group + " t = " + time;
    }
}
