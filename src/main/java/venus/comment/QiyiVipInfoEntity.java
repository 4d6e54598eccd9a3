/*
 * Has no fields, yet it implements Parcelable and Serializable, so it can be passed wherever
 * either is needed.
 */
package venus.comment;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Vip state of the author on the main video service.
 */
public class QiyiVipInfoEntity implements Parcelable, Serializable {
    public QiyiVipInfoEntity() {
    }

    protected QiyiVipInfoEntity(Parcel in) {
    }

    public static final Creator<QiyiVipInfoEntity> CREATOR = new Creator<QiyiVipInfoEntity>() {
        @Override
        public QiyiVipInfoEntity createFromParcel(Parcel in) {
            return new QiyiVipInfoEntity(in);
        }

        @Override
        public QiyiVipInfoEntity[] newArray(int size) {
            return new QiyiVipInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, and the parcel constructor reads nothing, so unparcelling gives a new empty
     * object; any added field must be written here and read there in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
