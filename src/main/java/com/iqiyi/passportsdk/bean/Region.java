package com.iqiyi.passportsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A phone region: its display name, its dialling code and the pinyin the region list sorts and
 * indexes by. The password login page reads the same values as regionName and regionCode.
 */
public class Region implements Parcelable {
    public String name;
    public String code;
    public String pinyin;
    public String regionName;
    public String regionCode;

    public Region(String name, String code, String pinyin) {
        this.name = name;
        this.code = code;
        this.pinyin = pinyin;
        this.regionName = name;
        this.regionCode = code;
    }

    protected Region(Parcel in) {
        this(in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(pinyin);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Region> CREATOR = new Creator<Region>() {
        @Override
        public Region createFromParcel(Parcel in) {
            return new Region(in);
        }

        @Override
        public Region[] newArray(int size) {
            return new Region[size];
        }
    };
}
