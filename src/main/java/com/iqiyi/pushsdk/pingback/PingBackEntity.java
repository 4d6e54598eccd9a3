package com.iqiyi.pushsdk.pingback;

/**
 * One push pingback: the message id, the sdk (channel) it came through, the raw message and the
 * pingback type ("1" clicked, "5" shown).
 */
public class PingBackEntity {
    private String messageId;
    private String sdk;
    private String message;
    private String pingbackType;

    public PingBackEntity(String messageId, String sdk, String message) {
        this.messageId = messageId;
        this.sdk = sdk;
        this.message = message;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getSdk() {
        return sdk;
    }

    public String getMessage() {
        return message;
    }

    public String getPingbackType() {
        return pingbackType;
    }

    public void setPingbackType(String pingbackType) {
        this.pingbackType = pingbackType;
    }
}
