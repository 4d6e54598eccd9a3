/*
 * Holds a comment's source link, icon and text, and it can be written into a Parcel or serialized.
 */
package venus.comment;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Where a comment came from: a link with its icon and text.
 */
public class SourceInfoEntity implements Parcelable, Serializable {
    public String link;
    public String icon;
    public String text;

    public SourceInfoEntity() {
    }

    /**
     * Reads link, icon and text in the order writeToParcel writes them; swapping two reads would
     * put one string into the other's field without any error. Null strings come back as null.
     */
    protected SourceInfoEntity(Parcel in) {
        link = in.readString();
        icon = in.readString();
        text = in.readString();
    }

    public static final Creator<SourceInfoEntity> CREATOR = new Creator<SourceInfoEntity>() {
        @Override
        public SourceInfoEntity createFromParcel(Parcel in) {
            return new SourceInfoEntity(in);
        }

        @Override
        public SourceInfoEntity[] newArray(int size) {
            return new SourceInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(link);
        dest.writeString(icon);
        dest.writeString(text);
    }
}
