/*
 * Holds a snapshot of a cast video's playback (state code, duration, rate, path and title) that is
 * flattened into a Parcel and rebuilt through CREATOR. The only constructor reads a Parcel. Code
 * outside this package and its subclasses therefore gets instances from CREATOR, and reads must
 * follow writeToParcel's field order exactly.
 */
package org.teldetix.video.qimo.businessdata;

import android.os.Parcel;
import android.os.Parcelable;

public class CastVideoState implements Parcelable {
    public int state = 3;
    public long duration = 0;
    public String rate = "";
    public String path = "";
    public String title = "";

    protected CastVideoState(Parcel in) {
        state = in.readInt();
        duration = in.readLong();
        rate = in.readString();
        path = in.readString();
        title = in.readString();
    }

    public static final Creator<CastVideoState> CREATOR = new Creator<CastVideoState>() {
        @Override
        public CastVideoState createFromParcel(Parcel in) {
            return new CastVideoState(in);
        }

        @Override
        public CastVideoState[] newArray(int size) {
            return new CastVideoState[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Lists path and title first; this order has no link to the parcel layout.
        return "CastVideoState [path=" + path + ", title=" + title
               + ", state=" + state + ", duration=" + duration + ", rate =" + rate + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(state);
        dest.writeLong(duration);
        dest.writeString(rate);
        dest.writeString(path);
        dest.writeString(title);
    }
}
