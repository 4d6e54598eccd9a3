/*
 * Holds one chat message (its body, sender and recipient, group, date, store and send status, and
 * a list of mentioned ids) and moves it between Android components as a Parcel or as a
 * Serializable. Fields tagged with Column carry a column name and a constraint string for table
 * mapping. The untagged fields exist only in memory, in the parcel and in the serialized form. The
 * Parcel constructor and writeToParcel share one fixed field order, so a field added to one must
 * be added at the same position in the other.
 */
package com.iqiyi.x_imsdk.core.entity.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.iqiyi.feeds.Column;
import com.iqiyi.feeds.BaseMessageRow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommonMessage  extends BaseMessageRow implements Parcelable,Serializable {

    /**
     * These are plain String tags. businessType is a free String, and nothing in this class checks
     * it against these values.
     */
    public static final String DANMU = "dm";
    public static final String PAOPAO = "paopao";
    public static final String FYT = "fyt";
    public static final String ITALK = "italk";

    /**
     * Values for storeStatus, which defaults to STORE_STATUS_NORMAL (0).
     */
    public static final int STORE_STATUS_NORMAL=0;
    public static final int STORE_STATUS_REVOKED=1;
    public static final int STORE_STATUS_DELETED=2;

    /**
     * Delivery states for sendStatus. They are numbered from 100, so they never overlap the store
     * status values 0 to 2.
     */
    public static final int STATUS_UNKNOW = 100;
    public static final int STATUS_SENDING = 101;
    public static final int STATUS_SENT = 102;
    public static final int STATUS_TIMEOUT = 103;
    public static final int STATUS_FAILED = 104;
    public static final int STATUS_HTTP_SENT = 105;


    /**
     * Rebuilds instances through the protected Parcel constructor. newArray only allocates,
     * leaving every slot null.
     */
    public static final Parcelable.Creator<CommonMessage> CREATOR = new Parcelable.Creator<CommonMessage> () {
        @Override
        public CommonMessage createFromParcel(Parcel source) {
            return new CommonMessage(source);
        }

        @Override
        public CommonMessage[] newArray(int size) {
            return new CommonMessage[size];
        }
    };

    /**
     * Column fields default to 0 or empty, so a message built from only a body still has values
     * for the NOT NULL date, store_id, store_status and send_status columns. messageId and
     * businessType have no default and stay null until set.
     */
    @Column(name = "date",property = "NOT NULL")
    protected long date = 0;
    @Column(name = "json_body")
    protected String body = "";
    /**
     * hint, encryptType and the routing fields below have no Column tag, so only the parcel and
     * Serializable forms carry them.
     */
    protected String hint;
    @Column(name = "store_id",property = "NOT NULL")
    protected long storeId = 0;
    @Column(name = "store_status",property = "NOT NULL")
    protected int storeStatus = STORE_STATUS_NORMAL;
    @Column(name = "send_status",property = "NOT NULL")
    protected int sendStatus=STORE_STATUS_NORMAL;
    protected int encryptType;
    @Column(name = "msg_id",property = "NOT NULL UNIQUE")
    protected String messageId;
    @Column(name = "business_type",property = "NOT NULL")
    protected String businessType;

    protected String to;
    protected String groupId;
    protected String from;
    protected boolean fromCloudStore;
    /**
     * May be null. getAtList replaces null with an empty list on first read.
     */
    protected List<String> atList;


    /**
     * Reads fields in exactly the order writeToParcel writes them. One step out of order shifts
     * every later read, for example a long read where a String was written.
     */
    protected CommonMessage(Parcel source) {
        this.date = source.readLong();
        this.body = source.readString();
        this.hint = source.readString();
        this.from = source.readString();
        this.to = source.readString();
        this.messageId = source.readString();
        this.groupId = source.readString();
        this.storeId = source.readLong();
        this.storeStatus = source.readInt();
        this.atList = source.createStringArrayList();
        this.sendStatus = source.readInt();
        this.encryptType=source.readInt();
        // The boolean travels as one byte: true is written as 1, and any non-zero byte reads back
        // as true.
        this.fromCloudStore=source.readByte()==0?false:true;
        this.businessType=source.readString();
    }

    /**
     * Leaves every other field at its default, so messageId, from and to stay null until their
     * setters run.
     */
    public CommonMessage(String body){
        this.body=body;
    }

    public void setAtList(List<String> atList) {
        this.atList = atList;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int describeContents(){
        return 0;
    }
    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }
    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }
    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    /**
     * Returns this so a hint can be chained onto construction, unlike the other setters, which
     * return void.
     */
    public CommonMessage setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getHint() {
        return hint;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    /**
     * Sets the same groupId field that getGroupId reads.
     */
    public void setGroupId2(String groupId) {

        this.groupId = groupId;
    }

    public void setStoreStatus(int storeStatus) {
        this.storeStatus = storeStatus;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * True only when the sender id equals the fixed string below. TextUtils.equals returns false
     * for a null sender instead of throwing.
     */
    public boolean isCommand() {
        return TextUtils.equals("1296604560", this.getFrom());
    }

    public void setTo(String to) {
        this.to = to;
    }

    public long getDate() {
        return date;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getBody() {
        return body;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getFrom() {
        return from;
    }

    public long getStoreId() {
        return storeId;
    }

    public int getStoreStatus() {
        return storeStatus;
    }

    /**
     * Creates and stores an empty list when none is set. Later calls then return the same
     * instance, so additions made by the caller stay on the message.
     */
    public List<String> getAtList() {
        if (atList == null) {
            atList = new ArrayList<>();
        }
        return atList;
    }

    public boolean isFromCloudStore() {
        return fromCloudStore;
    }

    public void setFromCloudStore(boolean fromCloudStore) {
        this.fromCloudStore = fromCloudStore;
    }

    public String getBusinessType() {
        return businessType;
    }

    /**
     * businessType is left out of this text even though it is parceled.
     */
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
        // A null list is written as length -1 and comes back null from createStringArrayList, so
        // getAtList still sees null after a round trip.
        dest.writeStringList(this.atList);
        dest.writeInt(this.sendStatus);
        dest.writeInt(this.encryptType);
        dest.writeByte(this.fromCloudStore?(byte)1:(byte)0);
        dest.writeString(this.businessType);

    }
}
