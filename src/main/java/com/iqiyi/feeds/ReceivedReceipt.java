/*
 * Holds a delivery receipt's identifiers and times and serializes it as a self-closing received
 * element. toXml writes only the message id, store id, group id and type, and never ackTime,
 * readTime or timestamp.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

public class ReceivedReceipt
{
    private String messageId;
    private long storeId;
    private long ackTime;
    private long readTime;
    private long type;
    private String groupId;

    public String getMessageId() {
        return messageId;
    }

    public long getStoreId() {
        return storeId;
    }

    public long getAckTime() {
        return ackTime;
    }

    public long getReadTime() {
        return readTime;
    }

    public long getType() {
        return type;
    }

    public String getGroupId() {
        return groupId;
    }

    public String toXml() {
        StringBuilder buf = new StringBuilder();

        buf.append("<received xmlns=\"urn:xmpp:receipts\"");

        buf.append(" messageid=\"").append(getMessageId()).append("\"");
        // A zero store id is treated as absent, so the attribute is left out; storeId 42 yields
        // storeId="42".
        if (getStoreId() != 0)
        {
            buf.append(" storeId=\"").append(getStoreId()).append("\"");
        }
        // isEmpty returns true for both null and "", so gid is written only for a non-empty group
        // id.
        if (!TextUtils.isEmpty(getGroupId()))
        {
            buf.append(" gid=\"").append(getGroupId()).append("\"");
        }
        // As with storeId, a zero type adds no attribute.
        if (getType() != 0)
        {
            buf.append(" type=\"").append(getType()).append("\"");
        }
        buf.append("/>");
        return buf.toString();
    }

    public long getTimestamp() {
        return timestamp;
    }

    private long timestamp;
}
