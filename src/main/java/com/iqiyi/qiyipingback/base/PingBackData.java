/*
 * A parcelable pingback record holding a name, a timestamp, a boolean flag and an integer kind,
 * created through the nested Builder and carried across processes via Parcel. Builder fills in the
 * timestamp when none was set, and it exposes no setter for flag, so its flag field stays false
 * unless package code assigns it directly.
 */
package com.iqiyi.qiyipingback.base;

import android.os.Parcel;
import android.os.Parcelable;

public class PingBackData implements Parcelable {

    public static class Builder {
        String name;
        boolean flag = false;
        Long timestamp = 0L;
        int kind = 0;

        public Builder() {
        }

        public Builder setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }


        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        /** 1: the name is a whole pingback URL, sent alone as a GET. */
        public Builder setKind(int kind) {
            this.kind = kind;
            return this;
        }

        public PingBackData build() {
            // Comparing the Long with 0 unboxes it, so a null passed to setTimestamp makes build
            // throw NullPointerException. The default 0 is replaced by System.nanoTime(), a
            // monotonic clock reading rather than wall-clock time.
            if (timestamp == 0) {
                timestamp = System.nanoTime();
            }
            return new PingBackData(name, timestamp, flag, kind);
        }
    }


    String name;
    Long timestamp;
    boolean flag;
    int kind = 0;

    PingBackData(String name, Long timestamp, boolean flag, int kind) {
        this.name = name;
        this.timestamp = timestamp;
        this.flag = flag;
        this.kind = kind;
    }

    public String getName() {
        return name;
    }

    public int getKind() {
        return kind;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public boolean isFlag() {
        return flag;
    }

    /**
     * Leaves name and timestamp null and kind 0, so getTimestamp can return null for objects made
     * this way.
     */
    public PingBackData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: name, flag as one byte, kind,
     * then timestamp. Changing one side requires the same change on the other.
     */
    protected PingBackData(Parcel in) {
        name = in.readString();
        flag = in.readByte() != 0;
        kind = in.readInt();
        timestamp = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeByte((byte) (flag ? 1 : 0));
        dest.writeInt(kind);
        // writeValue, unlike writeLong, lets a null timestamp survive the round trip.
        dest.writeValue(timestamp);
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel.
     */
    public static final transient Creator<PingBackData> CREATOR = new Creator<PingBackData>() {
        @Override
        public PingBackData createFromParcel(Parcel in) {
            return new PingBackData(in);
        }

        @Override
        public PingBackData[] newArray(int size) {
            return new PingBackData[size];
        }
    };
}
