package com.iqiyi.news.mq.msg;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.apmq.msg.ProcessInfo;
import com.iqiyi.news.MQContext;

/**
 * A message of the older process queue: who sends it, to which process, and what it says
 * (action and data). The sender's context is a binder and travels beside the parcel
 * (MQBundleHelper), not in it.
 */
public class MQMessage implements Parcelable {

    public String action;
    public Bundle data;
    public boolean oneWay;
    public ProcessInfo senderProcess;
    public ProcessInfo targetProcess;
    public MQContext senderContext;

    public MQMessage() {
    }

    public MQMessage(String action, Bundle data) {
        this.action = action;
        this.data = data;
    }

    protected MQMessage(Parcel in) {
        ClassLoader loader = MQMessage.class.getClassLoader();
        action = in.readString();
        data = in.readBundle(loader);
        oneWay = in.readByte() != 0;
        senderProcess = in.readParcelable(loader);
        targetProcess = in.readParcelable(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeBundle(data);
        dest.writeByte((byte) (oneWay ? 1 : 0));
        dest.writeParcelable(senderProcess, 0);
        dest.writeParcelable(targetProcess, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "MQMessage{" + action + " -> " + (targetProcess != null ? targetProcess.name : null) + "}";
    }

    public static final Creator<MQMessage> CREATOR = new Creator<MQMessage>() {
        public MQMessage createFromParcel(Parcel source) {
            return new MQMessage(source);
        }

        public MQMessage[] newArray(int size) {
            return new MQMessage[size];
        }
    };
}
