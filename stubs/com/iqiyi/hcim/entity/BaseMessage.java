// Stand-in for the IM SDK's message entity (com.iqiyi.hcim.entity.BaseMessage).
package com.iqiyi.hcim.entity;

import android.text.TextUtils;

import java.util.List;

public class BaseMessage {
    public enum SessionType { chat, groupchat }

    private String body;
    private int encryptType;
    private String from;
    private String to;
    private String groupId;
    private long date;
    private String messageId;
    private List<String> atList;
    private boolean fromCloudStore;
    private long storeId;
    private String hint;
    private String pushSwitch;
    private long requestType;
    private int sendStatus;

    public BaseMessage(String body) {
        this.body = body;
    }

    public String getBody() { return body; }
    public int getEncryptType() { return encryptType; }
    public BaseMessage setEncryptType(Integer encryptType) { this.encryptType = encryptType == null ? 0 : encryptType; return this; }
    public String getFrom() { return from; }
    public BaseMessage setFrom(String from) { this.from = from; return this; }
    public String getTo() { return to; }
    public BaseMessage setTo(String to) { this.to = to; return this; }
    public String getGroupId() { return groupId; }
    public BaseMessage setGroupId(String groupId) { this.groupId = groupId; return this; }
    public long getDate() { return date; }
    public BaseMessage setDate(long date) { this.date = date; return this; }
    public String getMessageId() { return messageId; }
    public BaseMessage setMessageId(String messageId) { this.messageId = messageId; return this; }
    public List<String> getAtList() { return atList; }
    public BaseMessage setAtList(List<String> atList) { this.atList = atList; return this; }
    public boolean isFromCloudStore() { return fromCloudStore; }
    public BaseMessage setFromCloudStore(boolean fromCloudStore) { this.fromCloudStore = fromCloudStore; return this; }
    public long getStoreId() { return storeId; }
    public BaseMessage setStoreId(long storeId) { this.storeId = storeId; return this; }
    public String getHint() { return hint; }
    public BaseMessage setHint(String hint) { this.hint = hint; return this; }
    public String getPushSwitch() { return pushSwitch; }
    public BaseMessage setPushSwitch(String pushSwitch) { this.pushSwitch = pushSwitch; return this; }
    public long getRequestType() { return requestType; }
    public BaseMessage setRequestType(long requestType) { this.requestType = requestType; return this; }
    public int getSendStatus() { return sendStatus; }
    public BaseMessage setSendStatus(int sendStatus) { this.sendStatus = sendStatus; return this; }

    public SessionType getSessionType() {
        return TextUtils.isEmpty(groupId) ? SessionType.chat : SessionType.groupchat;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + messageId + ", from=" + from + ", to=" + to
                + ", group=" + groupId + ", body=" + body + "}";
    }
}
