/*
 * Models a comment or reply author, and is both Parcelable and Serializable.
 * convertUserInfoLiteEntity reduces it to the icon and name kept in UserInfoLiteEntity. The parcel
 * methods cover every field except location, which comes back null after unparceling.
 */
package venus.comment;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class UserInfoEntity implements Parcelable, Serializable {


    public String uid;
    public int uidType;
    public String suid;
    public String uname;
    public String gender;
    public String icon;
    public String profileUrl;
    public Object location;
    public boolean subAccount;
    public int userLevel;
    public QiyiVipInfoEntity qiyiVipInfo;
    public VerifyInfoEntity verifyInfo;
    public PpsVipInfoEntity pps_vip_info;

    public UserInfoEntity() {
    }

    protected UserInfoEntity(Parcel in) {
        // Reads uid, uidType and five more strings, then the three nested info objects, then
        // subAccount and userLevel, in exactly writeToParcel's order. Each nested object is read
        // with its own class loader so its CREATOR resolves.
        uid = in.readString();
        uidType = in.readInt();
        suid = in.readString();
        uname = in.readString();
        gender = in.readString();
        icon = in.readString();
        profileUrl = in.readString();
        qiyiVipInfo = in.readParcelable(QiyiVipInfoEntity.class.getClassLoader());
        verifyInfo = in.readParcelable(VerifyInfoEntity.class.getClassLoader());
        pps_vip_info=in.readParcelable(PpsVipInfoEntity.class.getClassLoader());
        // subAccount travels as one byte; any nonzero byte reads as true.
        subAccount=in.readByte() != 0;
        userLevel=in.readInt();
    }

    public static final transient Creator<UserInfoEntity> CREATOR = new Creator<UserInfoEntity>() {
        @Override
        public UserInfoEntity createFromParcel(Parcel in) {
            return new UserInfoEntity(in);
        }

        @Override
        public UserInfoEntity[] newArray(int size) {
            return new UserInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeInt(uidType);
        dest.writeString(suid);
        dest.writeString(uname);
        dest.writeString(gender);
        dest.writeString(icon);
        dest.writeString(profileUrl);
        dest.writeParcelable(qiyiVipInfo, flags);
        dest.writeParcelable(verifyInfo, flags);
        dest.writeParcelable(pps_vip_info, flags);
        dest.writeByte((byte)(subAccount?1:0));
        dest.writeInt(userLevel);
    }

    public UserInfoLiteEntity convertUserInfoLiteEntity() {
        // Copies only the icon and uname references. uid, levels and all other fields are dropped,
        // so a full author cannot be rebuilt from the lite form.
        UserInfoLiteEntity userInfoLiteEntity = new UserInfoLiteEntity();
        userInfoLiteEntity.icon = this.icon;
        userInfoLiteEntity.uname = this.uname;
        return userInfoLiteEntity;
    }
}
