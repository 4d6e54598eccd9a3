package org.teldetix.video.qimo;

import android.os.Parcel;

/**
 * Booleans in the cast beans' parcels: one int each, 1 for true and 0 for false.
 */
public class ParcelTool {

    public static void writeBooleanToParcel(Parcel dest, boolean value) {
        dest.writeInt(value ? 1 : 0);
    }

    public static boolean readBooleanFromParcel(Parcel in) {
        return in.readInt() != 0;
    }
}
