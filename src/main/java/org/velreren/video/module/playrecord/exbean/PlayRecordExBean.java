/*
 * Parcelable ModuleBean for the play-record module. It carries one RC item, a title, a list of RC
 * records, a finished flag, a version number and an extras Bundle. The base fields come first, and
 * the rest follow in the same order on read and write.
 */
package org.velreren.video.module.playrecord.exbean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.Pools;

import java.util.List;

import org.velreren.video.module.icommunication.ModuleBean;

/**
 * 播放记录Module Bean
 *
 */

public class PlayRecordExBean extends ModuleBean implements Parcelable {

    public static final Creator<PlayRecordExBean> CREATOR = new Creator<PlayRecordExBean>() {
        public PlayRecordExBean createFromParcel(Parcel in) {
            return parseParcel(in);
        }

        public PlayRecordExBean[] newArray(int size) {
            return newArrayOf(size);
        }

        public PlayRecordExBean parseParcel(Parcel in) {
            return new PlayRecordExBean(in);
        }

        public PlayRecordExBean[] newArrayOf(int size) {
            return new PlayRecordExBean[size];
        }
    };

    /**
     * 申请公共池
     */
    private static final Pools.SynchronizedPool<PlayRecordExBean> sPool = new Pools.SynchronizedPool<PlayRecordExBean>(5);

    /**
     * Private, so outside code gets instances only from a Parcel through CREATOR or from code
     * inside this class.
     */
    private PlayRecordExBean() {
    }

    protected PlayRecordExBean(Parcel in) {
        super(in);
        // RC's class loader lets readParcelable find RC's CREATOR.
        item = in.readParcelable(RC.class.getClassLoader());
        title = in.readString();
        // Pairs with writeTypedList below; elements are stored without their class names, so every
        // element must be an RC.
        records = in.createTypedArrayList(RC.CREATOR);
        isFinished = in.readByte() != 0;
        version = in.readInt();
        // Pairs with writeBundle; a null Bundle comes back as null.
        extras = in.readBundle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(item, flags);
        dest.writeString(title);
        dest.writeTypedList(records);
        // Written as 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(isFinished ? (byte) 1 : (byte) 0);
        dest.writeInt(version);
        dest.writeBundle(extras);
    }

    public RC item;

    public String title;

    public List<RC> records;

    public Bundle extras;

    public boolean isFinished;

    public int version;

}
