/*
 * Reply returned from handling an MQMessage: adds a numeric status code and a text message to the
 * MQContent fields, parcelled after them.
 */
package com.iqiyi.apmq.msg;

import android.os.Parcel;
import android.os.Parcelable;

public class MQReply extends MQContent {

    /**
     * Only the value 1 counts as success in isSuccess.
     */
    public int code;
    public String message;

    /**
     * not instantiable by a developer
     */
    MQReply() {
    }

    /**
     * process and content stay null unless set afterwards.
     */
    public MQReply(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void readFromParcel(Parcel in) {
        // Base fields come first, then code and message, as written.
        super.readFromParcel(in);
        code = in.readInt();
        message = in.readString();
    }

    /**
     * return true if success else false
     *
     * @return the boolean
     */
    public boolean isSuccess() {
        // For example, code 1 gives true, while 0 or -1 gives false.
        return code == 1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(code);
        dest.writeString(message);
    }

    public static final Parcelable.Creator<MQReply> CREATOR = new Creator<MQReply>() {

        public MQReply createFromParcel(Parcel source) {
            MQReply obj = new MQReply();
            obj.readFromParcel(source);
            return obj;
        }

        public MQReply[] newArray(int size) {
            return new MQReply[size];
        }

    };

}
