/*
 * Describes an image attachment: url, md5, extension, size, name, width and height, and thumbnail
 * and file paths. Callers fill it with setters, and it crosses process boundaries through Parcel.
 * Its nine fields use a fixed order shared by the Parcel constructor and writeToParcel. getUrl
 * returns the stored url, while CustomModel and RichTxtModel return null.
 */
package com.iqiyi.x_imsdk.core.entity.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ImageModel extends BaseModel implements Parcelable,Serializable {


    /**
     * Key strings defined for callers; nothing in this class reads them. Some differ from the
     * field names, for example the key "ext" against the field extension and "thumbnail" against
     * thumbPath.
     */
    public static final String PARAM_KEY_SUB_URL = "url";
    public static final String PARAM_KEY_SUB_MD5 = "md5";
    public static final String PARAM_KEY_SUB_EXT = "ext";
    public static final String PARAM_KEY_SUB_SIZE = "size";
    public static final String PARAM_KEY_SUB_NAME = "name";
    public static final String PARAM_KEY_SUB_W = "w";
    public static final String PARAM_KEY_SUB_H = "h";
    public static final String PARAM_KEY_SUB_THUMBNAIL = "thumbnail";
    public static final String PARAM_KEY_SUB_FILEPATH = "filepath";

    public static final Parcelable.Creator<ImageModel> CREATOR = new Parcelable.Creator<ImageModel> () {
        @Override
        public ImageModel createFromParcel(Parcel source) {
            return new ImageModel(source);
        }

        @Override
        public ImageModel[] newArray(int size) {
            return new ImageModel[size];
        }
    };

    /**
     * All fields start null or 0 with the no-arg constructor. size is a long and is parceled with
     * writeLong, so values above 2^31 survive a round trip.
     */
    private String url;
    private String md5;
    private String extension;
    private long size;
    private String name;
    private int width;
    private int height;
    private String thumbPath;
    private String filePath;


    public ImageModel(){

    }
    /**
     * Reads the nine fields in writeToParcel's order. size must stay readLong, and width and
     * height must stay readInt, or every later field shifts.
     */
    public ImageModel(Parcel source) {
        this.url = source.readString();
        this.md5 = source.readString();
        this.extension = source.readString();
        this.size = source.readLong();
        this.name = source.readString();
        this.width = source.readInt();
        this.height = source.readInt();
        this.thumbPath = source.readString();
        this.filePath = source.readString();

    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public int describeContents(){
        return 0;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getExtension() {
        return extension;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getHeight() {
        return height;
    }



    public String getMd5() {
        return md5;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    /**
     * Overrides BaseModel.getUrl with the stored url, which is null until setUrl runs.
     */
    @Override
    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        return "ImageModel{" +
                ", url=" + url +
                ", md5=" + md5 +
                ", extension=" + extension +
                ", size=" + size +
                ", name=" + name +
                ", width=" + width +
                ", height=" + height +
                ", thumbPath=" + thumbPath +
                ", filePath=" + filePath +
                '}';
    }

    /**
     * A new field must be appended here and at the same position in the Parcel constructor. A null
     * String such as thumbPath or filePath is written as a null string and reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.md5);
        dest.writeString(this.extension);
        dest.writeLong(this.size);
        dest.writeString(this.name);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.thumbPath);
        dest.writeString(this.filePath);
    }
}
