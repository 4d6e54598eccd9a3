/*
 * Holds title, text, a nullable flag and four jump fields, and moves them through a Parcel. The
 * Parcel constructor must read the fields in exactly the order writeToParcel writes them.
 */
package com.iqiyi.feeds.score.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import venus.BaseEntity;

@Keep
public class NewUserRedBagEntity extends BaseEntity implements Parcelable {

    public String title;
    public String text;
    public Boolean flag;

    public String jumpTitle;
    public String jumpText;
    public String jumpDesc;

    public String jumpSchema;


    public NewUserRedBagEntity() {
    }

    protected NewUserRedBagEntity(Parcel in) {
        title = in.readString();
        text = in.readString();
        byte tmpFlag = in.readByte();
        // Byte 0 restores null and 1 restores true; any other value, written as 2, restores false.
        flag = tmpFlag == 0 ? null : tmpFlag == 1;
        jumpTitle = in.readString();
        jumpText = in.readString();
        jumpDesc = in.readString();
        jumpSchema = in.readString();
    }

    public static final Creator<NewUserRedBagEntity> CREATOR = new Creator<NewUserRedBagEntity>() {
        @Override
        public NewUserRedBagEntity createFromParcel(Parcel in) {
            return new NewUserRedBagEntity(in);
        }

        @Override
        public NewUserRedBagEntity[] newArray(int size) {
            return new NewUserRedBagEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(text);
        // Packs the three-state Boolean into one byte: null becomes 0, true 1 and false 2. For
        // example, Boolean.FALSE is written as 2 and read back as false.
        dest.writeByte((byte) (flag == null ? 0 : flag ? 1 : 2));
        dest.writeString(jumpTitle);
        dest.writeString(jumpText);
        dest.writeString(jumpDesc);
        dest.writeString(jumpSchema);
    }
}
