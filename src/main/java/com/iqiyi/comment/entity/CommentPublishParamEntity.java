/*
 * Carries the parameters for publishing a comment or a reply, so they can be passed between
 * Android components through a Parcel. writeToParcel writes every field in a fixed order, and the
 * Parcel constructor reads them back in exactly that order, which is the only link between the
 * two. Any field added or moved must change both places at the same position. Otherwise each later
 * read takes the wrong bytes, for example reading headLineId's long as a string.
 */
package com.iqiyi.comment.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import venus.ImageItemEntity;

@Keep
public class CommentPublishParamEntity implements Parcelable {
    public String auth_cookie;
    public String qitanid_res_type;
    public String qitanid;

    /**
     * 评论所需字段
     */
    public String sourceId;
    public long headLineId;
    public String headLineTitle;
    public String text;
    public String openudid;
    public String sign;
    public int appid;
    public ImageItemEntity pic;


    /**
     * 回复所需字段
     */
    public String cotentId;
    public String replyId;

    public String business_type;
    public boolean forwardSquare;
    public int screenShot;


    public long author;

    public CommentPublishParamEntity() {
    }


    /**
     * Used only through CREATOR; it relies on the writer's order of strings, longs, ints and
     * bytes.
     */
    protected CommentPublishParamEntity(Parcel in) {
        auth_cookie = in.readString();
        qitanid_res_type = in.readString();
        qitanid = in.readString();
        sourceId = in.readString();
        headLineId = in.readLong();
        headLineTitle = in.readString();
        text = in.readString();
        openudid = in.readString();
        sign = in.readString();
        appid = in.readInt();
        // The ImageItemEntity class loader lets the nested Parcelable's CREATOR be resolved; a
        // null pic written by writeParcelable reads back as null.
        pic = in.readParcelable(ImageItemEntity.class.getClassLoader());
        cotentId = in.readString();
        replyId = in.readString();
        business_type = in.readString();
        // The boolean travels as one byte written as 1 or 0, and any non-zero byte reads back as
        // true.
        forwardSquare = in.readByte() != 0;
        screenShot = in.readInt();
        author = in.readLong();
    }


    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are held in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(auth_cookie);
        dest.writeString(qitanid_res_type);
        dest.writeString(qitanid);
        dest.writeString(sourceId);
        dest.writeLong(headLineId);
        dest.writeString(headLineTitle);
        dest.writeString(text);
        dest.writeString(openudid);
        dest.writeString(sign);
        dest.writeInt(appid);
        dest.writeParcelable(pic, flags);
        dest.writeString(cotentId);
        dest.writeString(replyId);
        dest.writeString(business_type);
        dest.writeByte((byte) (forwardSquare ? 1 : 0));
        dest.writeInt(screenShot);
        dest.writeLong(author);
    }

    /**
     * Android finds this static field by name to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<CommentPublishParamEntity> CREATOR = new Creator<CommentPublishParamEntity>() {
        @Override
        public CommentPublishParamEntity createFromParcel(Parcel in) {
            return new CommentPublishParamEntity(in);
        }

        @Override
        public CommentPublishParamEntity[] newArray(int size) {
            return new CommentPublishParamEntity[size];
        }
    };
}
