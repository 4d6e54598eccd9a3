/*
 * Holds just an author's icon and name, as produced by UserInfoEntity.convertUserInfoLiteEntity
 * and embedded in CommentLiteEntity; it is Parcelable and Serializable.
 */
package venus.comment;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class UserInfoLiteEntity implements Parcelable, Serializable {

    public String icon;
    public String uname;

    public UserInfoLiteEntity() {

    }

    protected UserInfoLiteEntity(Parcel in) {
        // Reads icon then uname, the order writeToParcel writes them; swapping either side would
        // put the name into icon.
        icon = in.readString();
        uname = in.readString();
    }

    public static final Creator<UserInfoLiteEntity> CREATOR = new Creator<UserInfoLiteEntity>() {
        @Override
        public UserInfoLiteEntity createFromParcel(Parcel in) {
            return new UserInfoLiteEntity(in);
        }

        @Override
        public UserInfoLiteEntity[] newArray(int size) {
            return new UserInfoLiteEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
        dest.writeString(uname);
    }
}
