/*
 * Holds the fields shared by the message kinds here: timestamp, JSON body, hint, sender and
 * receiver, ids, cloud-store state, mention list, send status, encryption type and business tag.
 * The subclasses here build on its protected fields and on its Parcel layout. Their Parcel
 * constructors call super(in) and their writeToParcel methods call super first, so the base fields
 * lead the stream. Setters return this so they can be chained, though the declared return type is
 * CommonMessage.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommonMessage implements Parcelable, Serializable {

    public static final String DANMU = "dm"; // 弹幕
    public static final String PAOPAO = "paopao"; // 泡泡
    public static final String FYT = "fyt"; // 番友团
    public static final int STORE_STATUS_NORMAL = 0; //云存储状态-正常
    public static final int STORE_STATUS_REVOKED = 1; //云存储状态-一方撤回
    public static final int STORE_STATUS_DELETED = 2; //云存储状态-双方撤回-删除

    public static final int STATUS_UNKNOW = 100;//未知
    public static final int STATUS_SENDING = 101;//正在发送
    public static final int STATUS_SENT = 102;//成功
    public static final int STATUS_TIMEOUT = 103;//超时
    public static final int STATUS_FAILED = 104;//失败

    public static final int STATUS_HTTP_SENT = 105;

    protected long date; // 时间
    protected String body; // 消息内容(格式是json)
    protected String hint; // 提示消息
    protected String from; // 来源
    protected String to; // 去向
    protected String messageId;  // 消息 ID
    protected String groupId; // 可以是群组 ID
    protected long storeId;
    protected int storeStatus; // 云存储消息状态
    protected List<String> atList; //@uids
    protected int sendStatus;//消息发送状态
    protected int encryptType;
    protected boolean fromCloudStore; //是否从云存储来的消息
    protected String business; //业务类型

    /**
     * Reads in the same order and with the same types that writeToParcel uses. A change to one
     * must be mirrored in the other and in every subclass that reads after super(in).
     */
    protected CommonMessage(Parcel in) {
        this.date = in.readLong();
        this.body = in.readString();
        this.hint = in.readString();
        this.from = in.readString();
        this.to = in.readString();
        this.messageId = in.readString();
        this.groupId = in.readString();
        this.storeId = in.readLong();
        this.storeStatus = in.readInt();
        // A null list written by writeStringList comes back as null, and getAtList later replaces
        // it with an empty list.
        this.atList = in.createStringArrayList();
        this.sendStatus = in.readInt();
        this.encryptType = in.readInt();
        // This flag travels as a single byte, unlike the int-encoded booleans in BusinessMessage.
        this.fromCloudStore = in.readByte() != 0;
        this.business = in.readString();
    }

    /**
     * Sets only the body. Every other field keeps its Java default, for example date 0 and
     * sendStatus 0, which matches none of the STATUS_* codes.
     */
    public CommonMessage(String msgContent) {
        this.body = msgContent;
    }

    /**
     * Creates plain CommonMessage instances. Each subclass declares its own CREATOR so that its
     * extra fields are read too.
     */
    public static final Creator<CommonMessage> CREATOR = new Creator<CommonMessage>() {
        @Override
        public CommonMessage createFromParcel(Parcel source) {
            return new CommonMessage(source);
        }

        @Override
        public CommonMessage[] newArray(int size) {
            return new CommonMessage[size];
        }
    };

    public CommonMessage setDate(long t) {
        date = t;
        return this;
    }

    public long getDate() {
        return date;
    }

    public CommonMessage setBody(String msg) {
        body = msg;
        return this;
    }

    public String getBody() {
        return body;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CommonMessage setHint(String s) {
        hint = s;
        return this;
    }

    public String getMessageId() {
        return messageId;
    }

    public CommonMessage setFrom(String from) {
        this.from = from;
        return this;
    }

    public String getFrom() {
        return from;
    }

    public CommonMessage setTo(String s) {
        to = s;
        return this;
    }

    public String getTo() {
        return to;
    }

    public String getGroupId() {
        return groupId;
    }

    public CommonMessage setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public long getStoreId() {
        return storeId;
    }

    public CommonMessage setStoreId(long storeId) {
        this.storeId = storeId;
        return this;
    }

    public int getStoreStatus() {
        return storeStatus;
    }

    public CommonMessage setStoreStatus(int status) {
        this.storeStatus = status;
        return this;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public CommonMessage setSendStatus(int status) {
        this.sendStatus = status;
        return this;
    }

    /**
     * True only when from exactly equals the fixed id string. A null sender or any other sender
     * gives false.
     */
    public boolean isCommand() {
        return TextUtils.equals("1296604560", getFrom());
    }

    public boolean isFromCloudStore() {
        return this.fromCloudStore;
    }

    public CommonMessage setFromCloudStore(boolean isFromCloudStore) {
        this.fromCloudStore = isFromCloudStore;
        return this;
    }

    /**
     * A message counts as a group message when groupId is non-null and non-empty.
     */
    public boolean isFromGroup() {
        return !TextUtils.isEmpty(groupId);
    }

    public int getEncryptType() {
        return encryptType;
    }

    public CommonMessage setEncryptType(int encryptType) {
        this.encryptType = encryptType;
        return this;
    }

    public String getHint() {
        return hint;
    }



    public String getBusiness() {
        return business;
    }

    public CommonMessage setBusiness(String business) {
        this.business = business;
        return this;
    }

    public CommonMessage setAtList(List<String> atList) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list show
        // through here.
        this.atList = atList;
        return this;
    }

    /**
     * Creates and stores an empty list on the first call, so callers can add mentions to the
     * returned list and keep them. Never returns null.
     */
    public List<String> getAtList() {
        if(atList == null){
            atList = new ArrayList<>();
        }
        return atList;
    }

    public CommonMessage setMessageId(String messageId) {
        this.messageId = messageId;
        return this;
    }

    @Override
    public String toString() {
        return "BaseMessage{" +
                "atList=" + atList +
                ", date=" + date +
                ", body='" + getBody() + '\'' +
                ", hint='" + hint + '\'' +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", messageId='" + messageId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", storeId=" + storeId +
                ", storeStatus=" + storeStatus +
                ", sendStatus=" + sendStatus +
                ", encryptType=" + encryptType +
                ", isFromCloudStore=" + fromCloudStore +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.date);
        dest.writeString(this.body);
        dest.writeString(this.hint);
        dest.writeString(this.from);
        dest.writeString(this.to);
        dest.writeString(this.messageId);
        dest.writeString(this.groupId);
        dest.writeLong(this.storeId);
        dest.writeInt(this.storeStatus);
        dest.writeStringList(this.atList);
        dest.writeInt(this.sendStatus);
        dest.writeInt(this.encryptType);
        dest.writeByte((byte) (this.fromCloudStore ? 1 : 0));
        dest.writeString(this.business);
    }


}
