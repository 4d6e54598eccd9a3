/*
 * Describes one conversation: its id and type, its unread count and its last message, passed
 * between components as a Parcel. Identity comes from the id and type pair alone, and equals and
 * hashCode use it the same way. So two snapshots of the same conversation with different counts or
 * last messages compare equal.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;

public class BusinessSession implements Parcelable {
    private long sessionId;
    private int unreadCount;
    private int sessionType;
    private BusinessMessage lastMessage;

    public BusinessSession() {

    }

    /**
     * The read order is sessionId, sessionType, lastMessage, unreadCount, and it must stay in step
     * with writeToParcel.
     */
    protected BusinessSession(Parcel in) {
        this.sessionId = in.readLong();
        this.sessionType = in.readInt();
        this.lastMessage = in.readParcelable(BusinessMessage.class.getClassLoader());
        this.unreadCount = in.readInt();
    }

    public long getSessionId() {
        return sessionId;
    }

    public int getSessionType() {
        return sessionType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.sessionId);
        dest.writeInt(this.sessionType);
        dest.writeParcelable(this.lastMessage, flags);
        dest.writeInt(this.unreadCount);
    }

    public static final Creator<BusinessSession> CREATOR = new Creator<BusinessSession>() {
        @Override
        public BusinessSession createFromParcel(Parcel source) {
            return new BusinessSession(source);
        }

        @Override
        public BusinessSession[] newArray(int size) {
            return new BusinessSession[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BusinessSession)) {
            return false;
        }

        BusinessSession session = (BusinessSession) o;
        if (sessionId == session.getSessionId() && sessionType == session.getSessionType()) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // 527 is 17 * 31, the usual seeded combine. For example, sessionId 5 and sessionType 1
        // give 532, then 31 * 532 + 1 = 16493.
        int result = 527 + Long.valueOf(sessionId).hashCode();
        result = 31 * result + sessionType;
        return result;
    }

    @Override
    public String toString() {
        // Only the last message's text is shown, or null when there is no last message.
        return "BusinessMessage{" +
                "sessionId=" + sessionId +
                ", unreadCount=" + unreadCount +
                ", sessionType=" + sessionType +
                ", msgContent=" + (lastMessage != null ? lastMessage.getMessage() : null) +
                '}';
    }
}
