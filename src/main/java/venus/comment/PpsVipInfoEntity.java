/*
 * Holds the author's vip type as one int, and it can be written into a Parcel or serialized.
 */
package venus.comment;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The author's vip type on the partner service.
 */
public class PpsVipInfoEntity implements Parcelable, Serializable {
    public int vip_type;

    public PpsVipInfoEntity() {
    }

    protected PpsVipInfoEntity(Parcel in) {
        // Reads the single int that writeToParcel writes; any added field must be written and read
        // at the same position on both sides.
        vip_type = in.readInt();
    }

    public static final Creator<PpsVipInfoEntity> CREATOR = new Creator<PpsVipInfoEntity>() {
        @Override
        public PpsVipInfoEntity createFromParcel(Parcel in) {
            return new PpsVipInfoEntity(in);
        }

        @Override
        public PpsVipInfoEntity[] newArray(int size) {
            return new PpsVipInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(vip_type);
    }
}
