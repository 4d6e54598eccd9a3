/*
 * Parcelable wrapper that carries a ProcessEvent and a sticky flag across processes.
 * ProcessEventBus creates it and EventBusImpl unwraps it on the receiving side. The event itself
 * is encoded through ParcelPayloadCodec.
 */
package com.iqiyi.apmq.event.msg;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.feeds.ParcelPayloadCodec;

public class EventPayload implements Parcelable {

    public ProcessEvent event;
    public boolean sticky;

    /**
     * not instantiable by a developer
     */
    EventPayload() {
    }

    public EventPayload(ProcessEvent event, boolean sticky) {
        this.event = event;
        this.sticky = sticky;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    public void readFromParcel(Parcel in) {
        // Reads in the order written: the sticky flag first, then the event.
        sticky = in.readInt() != 0;
        event = (ProcessEvent) ParcelPayloadCodec.readObject(in);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any non-zero value read back means sticky.
        dest.writeByte((byte) (sticky ? 1 : 0));
        ParcelPayloadCodec.writeObject(dest, event);
    }

    /**
     * {@link Parcelable.Creator}
     */
    public static final Parcelable.Creator<EventPayload> CREATOR = new Creator<EventPayload>() {

        public EventPayload createFromParcel(Parcel source) {
            // CREATOR builds through the package-private constructor, then fills the fields from
            // the parcel.
            EventPayload obj = new EventPayload();
            obj.readFromParcel(source);
            return obj;
        }

        public EventPayload[] newArray(int size) {
            return new EventPayload[size];
        }

    };
}
