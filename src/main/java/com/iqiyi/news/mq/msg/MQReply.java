package com.iqiyi.news.mq.msg;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.news.MQContext;

/**
 * The answer to a message: code 1 is success. A connect's reply carries the context to send to;
 * that binder travels beside the parcel (MQBundleHelper).
 */
public class MQReply implements Parcelable {

    public int code;
    public String message;
    public MQContext mqContext;

    public MQReply(int code, String message) {
        this.code = code;
        this.message = message;
    }

    protected MQReply(Parcel in) {
        code = in.readInt();
        message = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MQReply> CREATOR = new Creator<MQReply>() {
        public MQReply createFromParcel(Parcel source) {
            return new MQReply(source);
        }

        public MQReply[] newArray(int size) {
            return new MQReply[size];
        }
    };
}
