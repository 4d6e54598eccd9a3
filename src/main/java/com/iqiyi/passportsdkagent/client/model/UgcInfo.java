/*
 * Parcelable record of counts and display fields such as fans, follows, videos, verification, name
 * and avatar, held by LoginResponse as mUgcInfo and parceled inside it. The no-arg constructor
 * leaves fields at their defaults with spaceShowTemplate set to SPACE_NORMAL. The Parcel
 * constructor reads thirteen values in the exact order writeToParcel writes them.
 */
package com.iqiyi.passportsdkagent.client.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UgcInfo implements Parcelable {

    public static final String SPACE_NORMAL = "1";
    public static final String SPACE_SUPER = "2";
    public int	isVerify;
    public int	verify_type;
    public int friendsType;
    public String uid;
    public int friendsFans;//粉丝数
    public String avatar;
    public String uname;
    /**
     * Only objects from the no-arg constructor get this default; a parceled copy carries whatever
     * was written, even null.
     */
    public String spaceShowTemplate = SPACE_NORMAL;
    public String creditTotal;

    public int friendsFollow;
    //发布的视频数
    public int publishVideoCount;
    public String code;
    public int videos;//总视频数


    public UgcInfo() {}

    /**
     * Strings and ints are mixed, so a single order mismatch with writeToParcel misreads every
     * value after it.
     */
    protected UgcInfo(Parcel in) {
        code = in.readString();
        friendsFollow = in.readInt();;
        friendsFans = in.readInt();
        creditTotal = in.readString();
        videos = in.readInt();
        isVerify =  in.readInt();
        spaceShowTemplate = in.readString();
        verify_type = in.readInt();
        friendsType = in.readInt();
        uid = in.readString();
        uname = in.readString();
        avatar = in.readString();
        publishVideoCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeInt(friendsFollow);
        dest.writeInt(friendsFans);
        dest.writeString(this.creditTotal);
        dest.writeInt(videos);
        dest.writeInt(isVerify);
        dest.writeString(spaceShowTemplate);
        dest.writeInt(verify_type);
        dest.writeInt(friendsType);
        dest.writeString(uid);
        dest.writeString(uname);
        dest.writeString(avatar);
        dest.writeInt(publishVideoCount);
    }

    /**
     * LoginResponse's readParcelable finds this through UgcInfo's class loader to rebuild
     * mUgcInfo.
     */
    public static final Creator<UgcInfo> CREATOR = new Creator<UgcInfo>() {
        @Override
        public UgcInfo createFromParcel(Parcel in) {
            return new UgcInfo(in);
        }

        @Override
        public UgcInfo[] newArray(int size) {
            return new UgcInfo[size];
        }
    };
}
