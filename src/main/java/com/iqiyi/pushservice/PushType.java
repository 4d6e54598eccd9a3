/*
 * Enumerates push channels, each with a fixed integer code, and carries mutable per-channel
 * settings: key, id, secret, a Qiyi-channel flag and a message handler. valueOfJson and toString
 * convert to and from a JSON object with the keys key, id, secret, isQiyiChannel and value. Enum
 * constants are singletons, so setters and valueOfJson change state that every user of that
 * constant shares.
 */
package com.iqiyi.pushservice;

import org.json.JSONException;
import org.json.JSONObject;

public enum PushType {
    ERROR_PUSH_TYPE(0),
    MI_PUSH(1),
    HW_PUSH(2),
    /**
     * TIGASE_PUSH and PEC override isQiyiChannel to return true whatever mQiyiChannel holds.
     */
    TIGASE_PUSH(3) {
        @Override
        public boolean isQiyiChannel() {
            return true;
        }
    },
    FLYME_PUSH(4),
    FXC_PUSH(5),
    OP_PUSH(6),
    PEC(7) {
        @Override
        public boolean isQiyiChannel() {
            return true;
        }
    },
    VIVO_PUSH(8);

    private String key;
    private String id;
    private String secret;
    private IPushMessageHandler messageHandler;
    private boolean mQiyiChannel = false;

    private int mValue;

    PushType(int i) {
        this.mValue = i;
    }

    public int value() {
        return mValue;
    }

    public static PushType valueOfJson(JSONObject obj) {
        // This fallback is returned when "value" is missing or not an int, because getInt then
        // throws before any field is written.
        PushType pushType = ERROR_PUSH_TYPE;
        try {
            // Indexes values() by the stored code, which equals each constant's position here
            // (MI_PUSH is 1 and sits at index 1). A code outside 0 to 8 throws
            // ArrayIndexOutOfBoundsException to the caller.
            pushType = PushType.values()[obj.getInt("value")];
            pushType.mQiyiChannel = obj.optBoolean("isQiyiChannel");
            pushType.key = obj.optString("key");
            pushType.id = obj.optString("id");
            pushType.secret = obj.optString("secret");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pushType;
    }

    public String getKey() {
        return key;
    }

    public String getId() {
        return id;
    }

    public String getSecret() {
        return secret;
    }

    public boolean isQiyiChannel() {
        return mQiyiChannel;
    }

    @Override
    public String toString() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("key", this.key);
            obj.put("id", this.id);
            obj.put("secret", this.secret);
            // Calls the method rather than reading the field, so TIGASE_PUSH and PEC always
            // serialize as true.
            obj.put("isQiyiChannel", this.isQiyiChannel());
            obj.put("value", this.mValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public IPushMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setMessageHandler(IPushMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }
}
