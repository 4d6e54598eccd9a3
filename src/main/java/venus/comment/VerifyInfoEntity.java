/*
 * Holds the author's verified-mark template text, and it can be written into a Parcel or
 * serialized.
 */
package venus.comment;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The author's verified-account mark.
 */
public class VerifyInfoEntity implements Parcelable, Serializable {
    public String spaceShowTemplate;

    public VerifyInfoEntity() {
    }

    protected VerifyInfoEntity(Parcel in) {
        // Reads back the one string that writeToParcel writes, null included; if fields are added,
        // the reads must follow the writes in the same order.
        spaceShowTemplate = in.readString();
    }

    public static final Creator<VerifyInfoEntity> CREATOR = new Creator<VerifyInfoEntity>() {
        @Override
        public VerifyInfoEntity createFromParcel(Parcel in) {
            return new VerifyInfoEntity(in);
        }

        @Override
        public VerifyInfoEntity[] newArray(int size) {
            return new VerifyInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(spaceShowTemplate);
    }
}
