/*
 * Describes an image or video entry by name, path, size, dimensions, MIME type, creation time and
 * duration, and carries it through a Parcel or Java serialization. Two items are equal when their
 * paths match ignoring case and their addTime is the same. hashCode uses addTime alone, so equal
 * items always hash alike. The parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.iqiyi.news.plugin.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class ImageItem implements Parcelable, Serializable {
    public static final Parcelable.Creator<ImageItem> CREATOR = new Parcelable.Creator<ImageItem>() {
        public ImageItem createEntity(Parcel in) {
            return new ImageItem(in);
        }

        public ImageItem[] newEntityArray(int size) {
            return new ImageItem[size];
        }

        @Override
        public ImageItem createFromParcel(Parcel source) {
            return createEntity(source);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return newEntityArray(size);
        }
    };

    public String name;       //图片的名字
    public String path;       //图片的路径
    public long size;         //图片的大小
    public int width;         //图片的宽度
    public int height;        //图片的高度
    public String mimeType;   //图片的类型
    public long addTime;      //图片的创建时间
    /**
     * Starts at -1 rather than 0 and is parcelled as is, so an unset duration survives a round
     * trip as -1.
     */
    public long duration = -1;//视频时长
    public boolean isVideo;    //是否是视频

    public ImageItem() {
    }

    protected ImageItem(Parcel in) {
        this.name = in.readString();
        this.path = in.readString();
        this.size = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.mimeType = in.readString();
        this.addTime = in.readLong();
        this.duration = in.readLong();
        // The boolean travels as a byte; 1 is written for true, and any nonzero byte reads back as
        // true.
        this.isVideo = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public boolean equals(Object o) {
        // A non-ImageItem argument makes the cast throw, the trace is printed and Object's
        // identity check decides, which is false for any other object.
        if (o == null) return false;
        try {
            ImageItem other = (ImageItem) o;
            // Two null paths count as the same, and "/A.jpg" matches "/a.jpg" when addTime is also
            // equal.
            boolean samePath = this.path != null ? this.path.equalsIgnoreCase(other.path) : other.path == null;
            return samePath && this.addTime == other.addTime;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit time into 32 bits the way Long.hashCode does, e.g. addTime 0x100000002
        // gives 1 ^ 2 = 3; path is left out, which keeps it consistent with the case-insensitive
        // equals.
        return (int) (this.addTime ^ (this.addTime >>> 32));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeLong(this.size);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.mimeType);
        dest.writeLong(this.addTime);
        dest.writeLong(this.duration);
        dest.writeByte(this.isVideo ? (byte) 1 : 0);
    }
}
