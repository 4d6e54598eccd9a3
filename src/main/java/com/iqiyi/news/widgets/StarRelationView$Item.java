/*
 * Relation-circle data item that implements the BaseStarEntity accessors over its own fields and
 * is Parcelable. The fields start as empty strings and 0, so views that read them get no null
 * unless a caller passes null in.
 */
package com.iqiyi.news.widgets;

import android.os.Parcel;
import android.os.Parcelable;

import venus.star.BaseStarEntity;

/**
 * 星光关系圈 数据
 */
public class StarRelationView$Item extends BaseStarEntity implements Parcelable {

    /**
     * url
     */
    public String imageUrl = "";

    /**
     * 名字
     */
    public String name = "";

    /**
     * 关系描述
     */
    public String relationDes = "";

    /**
     * 星光id
     */
    public long starId = 0l;

    /**
     * 默认图片地址
     */
    public String defaultUrl = "";

    /**
     * The BaseStarEntity head image, entity id and name map onto imageUrl, starId and name, and
     * each getter below reads the same field back.
     */
    @Override
    public void setHeadImage(String headImage) {
        imageUrl = headImage;
    }

    @Override
    public void setEntityId(long entityId) {
        starId = entityId;
    }

    @Override
    public void setName(String tagName) {
        name = tagName;
    }

    /**
     * relationDes and defaultUrl keep their empty defaults here and must be assigned directly.
     */
    public StarRelationView$Item(String urlc, String name, long id) {
        this.imageUrl = urlc;
        this.name = name;
        this.starId = id;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: imageUrl, name, relationDes,
     * starId, defaultUrl. Reordering either side shifts every later value.
     */
    protected StarRelationView$Item(Parcel in) {
        this.imageUrl = in.readString();
        this.name = in.readString();
        this.relationDes = in.readString();
        this.starId = in.readLong();
        this.defaultUrl = in.readString();
    }

    /**
     * Parcelable lookups use this field to rebuild items and arrays.
     */
    public static final Creator<StarRelationView$Item> CREATOR = new StarRelationItemCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageUrl);
        dest.writeString(this.name);
        dest.writeString(this.relationDes);
        dest.writeLong(this.starId);
        dest.writeString(defaultUrl);
    }

    @Override
    public long getEntityId() {
        return starId;
    }

    @Override
    public String getHeadImage() {
        return imageUrl;
    }

    @Override
    public String getName() {
        return name;
    }
}
