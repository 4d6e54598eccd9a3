/*
 * Carries a debug-center request as a Parcelable ModuleBean. It adds type, mode, text and flag
 * after whatever the ModuleBean parent writes. The Parcel constructor and writeToParcel must
 * handle the same fields in the same order, parent first.
 */
package com.velreren.debugcenter.module.exbean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.velreren.video.module.icommunication.ModuleBean;

public class DebugCenterExBean extends ModuleBean implements Parcelable {

    /**
     * Never written to the parcel, so a copy rebuilt through CREATOR has a null context.
     */
    public Context context = null;
    public int mode = -1;
    public int type = -1;
    public String text = "";
    public boolean flag = false;

    public DebugCenterExBean(Parcel in) {
        super(in);
        // The parcel holds type before mode, unlike the declaration order, and writeToParcel must
        // keep that same sequence.
        type = in.readInt();
        mode = in.readInt();
        text = in.readString();
        // The flag travels as one byte, where 1 means true and 0 means false.
        flag = in.readByte() != 0;
    }

    public static final Creator<DebugCenterExBean> CREATOR = new Creator<DebugCenterExBean>() {
        @Override
        public DebugCenterExBean createFromParcel(Parcel in) {
            return new DebugCenterExBean(in);
        }

        @Override
        public DebugCenterExBean[] newArray(int size) {
            return new DebugCenterExBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(type);
        out.writeInt(mode);
        out.writeString(text);
        out.writeByte((byte) (flag ? 1 : 0));
    }
}
