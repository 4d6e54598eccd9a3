/*
 * Models one conversation in the session list: its id and chat type, the latest message's id, text
 * and date, icon and name, unread count, and the oldest locally stored message id. Sessions sort
 * newest first by date. Two sessions are equal when sessionId and chatType both match, and
 * hashCode is built from the same two fields. Parcelling carries only sessionId, chatType, the
 * attached BusinessMessage and unreadCount, in that order, so every other field comes back at its
 * initial value.
 */
package com.iqiyi.x_imsdk.core.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.iqiyi.feeds.BaseSession;
import com.iqiyi.feeds.Column;

public class BusinessSession extends BaseSession implements Parcelable, Comparable{
    /**
     * FROM_PRIVATE and FROM_GROUP use the same values, 0 and 1, that BusinessMessage.isGroupChat
     * tests on chatType.
     */
    public static final int FROM_PRIVATE = 0;
    public static final int FROM_GROUP = 1;
    public static final int SESSION_TYPE_NORMAL = 0; //普通会话
    public static final int SESSION_TYPE_OFFICIAL = 1; //官方会话

    /**
     * 消息存储的唯一id号
     */
    @Column(name = "id", isId = true)
    protected long id;

    @Column(name = "unread_count")
    protected int unreadCount = 0;

    @Column(name = "date", property = "NOT NULL")
    protected long date ;

    /**
     * 会话的id
     */
    @Column(name = "session_id", property = "NOT NULL")
    protected long sessionId;

    @Column(name = "sender_id", property = "NOT NULL")
    protected long senderId;

    /**
     * 会话的类型，群聊，私聊
     */
    @Column(name = "chat_type", property = "NOT NULL")
    protected int chatType;

	/**
     * 消息图片
     */
    @Column(name = "icon")
    protected String icon = "";
    /**
     * 消息昵称
     */
    @Column(name = "name")
    protected String name = "";
    /**
     * 内容
     */
    @Column(name = "content")
    protected String content = "";


    /**
     * 最新的消息ID
     */
    @Column(name = "msg_id")
    protected String messageId = "";
    /**
     * 本地已经存的最小消息id
     */
    @Column(name = "local_min_store_id")
    private long localMinStoreId = -1;

    /**
     * Holds SESSION_TYPE_NORMAL or SESSION_TYPE_OFFICIAL, and new sessions start as normal.
     */
    @Column(name = "session_type")
    protected int sessionType = SESSION_TYPE_NORMAL;

    @Column(name = "atme")
    protected String atMe = "";

    protected BusinessMessage msg;
    protected Object object;

    public BusinessSession() {
    }

    /**
     * Reads in the order writeToParcel writes: sessionId, chatType, msg, unreadCount. After
     * crossing a parcel, every other field keeps its initializer, for example localMinStoreId -1
     * and an empty name.
     */
    protected BusinessSession(Parcel in) {
        this.sessionId = in.readLong();
        this.chatType = in.readInt();
        this.msg = in.readParcelable(BusinessMessage.class.getClassLoader());
        this.unreadCount = in.readInt();
    }

    /**
     * Sorts by date, descending. A session dated 200 compared with one dated 100 returns -1, so
     * the newer one comes first. Equal dates, or the same object, return 0.
     */
    public int compareSession(@NonNull BusinessSession sessionInfo) {
        if ((this == sessionInfo)) {
            return 0;
        }

        if (getDate() < (sessionInfo.getDate())) {
            return 1;
        }else if (getDate() > (sessionInfo.getDate())){
            return -1;
        }
        return 0;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        return compareSession((BusinessSession)o);
    }

    public static final Creator<BusinessSession> CREATOR = new Creator<BusinessSession>() {
        @Override
        public BusinessSession createFromParcel(Parcel in) {
            return new BusinessSession(in);
        }

        @Override
        public BusinessSession[] newArray(int size) {
            return new BusinessSession[size];
        }
    };

    public long getId() {
        return id;
    }

    public long getSessionId() {
        return sessionId;
    }

    public long getSenderId() {
        return senderId;
    }

    public int getChatType() {
        return chatType;
    }


    public int getSessionType() {
        return sessionType;
    }

    public String getName() {
        return name;
    }

    public long getDate() {
        return date;
    }

    public String getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }

    public BusinessMessage getMsg() {
        return this.msg;
    }

    public long getLocalMinStoreId() {
        return this.localMinStoreId;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public Object getObject() {
        return this.object;
    }

    public String getAtMe() {
        return atMe;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMsg(BusinessMessage msg) {
        this.msg = msg;
    }

    public void setLocalMinStoreId(long localMinStoreId) {
        this.localMinStoreId = localMinStoreId;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setObject(Object obj) {
        // 传入的对象不会被保存
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }
    public void setAtMe(String atMe) {
        this.atMe = atMe;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor, and the nested message is written with
        // the same flags.
        dest.writeLong(this.sessionId);
        dest.writeInt(this.chatType);
        dest.writeParcelable(this.msg, flags);
        dest.writeInt(this.unreadCount);
    }

    @Override
    public boolean equals(Object o) {
        // Sessions are equal when sessionId and chatType match, regardless of date, content or
        // unread count. A private session and a group session that share id 7 are therefore
        // different.
        if (!(o instanceof BusinessSession)) {
            return false;
        }
        BusinessSession session = (BusinessSession) o;
        if (this.sessionId == session.getSessionId() && this.chatType == session.getChatType()) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal sessions hash alike. For
        // sessionId 7 and chatType 1 the result is (31*17 + 7) * 31 + 1 = 16555.
        int result = 17;
        result = 31 * result + Long.valueOf(sessionId).hashCode();
        result = 31 * result + chatType;
        return result;
    }

    @Override
    public String toString() {
        // Builds a log string from the stored fields, leaving out msg, id, sessionType and
        // localMinStoreId.
        return "BusinessSession{" +
                ", unreadCount=" + unreadCount +
                ", date=" + date +
                ", sessionIcon=" + icon +
                ", sessionName=" + name +
                ", sessionId=" + sessionId +
                ", senderId=" + senderId +
                ", chatType=" + chatType +
                ", atMe=" + atMe +
                ", content='" + content + '\'' +
                ", messageID='" + messageId + '\'' +
                '}';
    }

}
