// Stand-in for the IM SDK's notice entity (com.iqiyi.hcim.entity.BaseNotice).
package com.iqiyi.hcim.entity;

public class BaseNotice {
    private final String messageId;
    private final String business;
    private final String body;

    public BaseNotice(String messageId, String business, String body) {
        this.messageId = messageId;
        this.business = business;
        this.body = body;
    }

    public String getMessageId() { return messageId; }
    public String getBusiness() { return business; }
    public String getBody() { return body; }

    @Override
    public String toString() {
        return "BaseNotice{" + messageId + ", " + business + ", " + body + "}";
    }
}
