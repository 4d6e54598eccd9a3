/*
 * Request sent through the queue. It adds to MQContent a single target process, an acknowledgement
 * flag and a ProcessFilter for delivery to several processes. Public construction stamps the
 * current process as the sender. The parcel layout is the base fields, then needsAck, then target
 * and filter, each behind a 1/0 presence int.
 */
package com.iqiyi.apmq.msg;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.apmq.util.ProcessUtil;

public class MQMessage extends MQContent {

    /**
     * When non-null, ProcessFilter.isSingleTarget treats the message as going to one process.
     */
    public ProcessInfo target;
    public boolean needsAck;
    public ProcessFilter filter;

    /**
     * not instantiable by a developer
     */
    MQMessage() {
    }

    /**
     * new instance of {@link MQMessage}
     *
     * @param content the content
     */
    public MQMessage(Object content) {
        super(content);
        process = ProcessUtil.getCurrentProcess();
        needsAck = false;
        this.content = content;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void readFromParcel(Parcel in) {
        // Base fields must be read first, mirroring the order in writeToParcel.
        super.readFromParcel(in);
        ClassLoader loader = MQContent.class.getClassLoader();
        needsAck = in.readByte() != 0;
        if (in.readInt() == 1) {
            target = in.readParcelable(loader);
        }
        if (in.readInt() == 1) {
            filter = in.readParcelable(loader);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (needsAck ? 1 : 0));
        if (target != null) {
            dest.writeInt(1);
            dest.writeParcelable(target, 0);
        } else {
            dest.writeInt(0);
        }
        if (filter != null) {
            dest.writeInt(1);
            dest.writeParcelable(filter, 0);
        } else {
            dest.writeInt(0);
        }
    }

    public static final Parcelable.Creator<MQMessage> CREATOR = new Creator<MQMessage>() {

        public MQMessage createFromParcel(Parcel source) {
            // Uses the package-private constructor, so process comes from the parcel rather than
            // from the current process.
            MQMessage obj = new MQMessage();
            obj.readFromParcel(source);
            return obj;
        }

        public MQMessage[] newArray(int size) {
            return new MQMessage[size];
        }
    };

}
