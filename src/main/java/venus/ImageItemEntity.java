/*
 * Describes one picked image or video, which can be sent in a Parcel and compared. equals and
 * hashCode both use only path and addTime, so two items with the same path and time count as one
 * entry in sets and lookups even when size or name differ. The Parcel constructor reads the fields
 * in exactly the order writeToParcel writes them, and the two must change together.
 */
package venus;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

/**
 * @Description  单个图片或视频信息
 */
@Keep
public class ImageItemEntity extends BaseEntity implements Parcelable {

    public String name;                     // 图片的名字
    public String path;                     // 图片的路径

    public long size;                       // 图片的大小
    public int width;                       // 图片的宽度
    public int height;                      // 图片的高度
    public String mimeType;                 // 图片的类型
    public long addTime;                    // 图片的 创建时间
    /**
     * -1 means no length is known. The Parcel constructor overwrites it with whatever value was
     * written.
     */
    public long duration = -1;              //视频时长
    public boolean isVideo;

    public ImageItemEntity() {
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ImageItemEntity) {
            return TextUtils.equals(path, ((ImageItemEntity) o).path) && (addTime == ((ImageItemEntity) o).addTime);
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        int result = path != null ? path.hashCode() : 0;
        // Folds the 64-bit addTime into an int by XORing its two halves. For example, a null path
        // with addTime 1 gives 31*0 + 1 = 1.
        return 31 * result + (int) (addTime ^ (addTime >>> 32));
    }

    protected ImageItemEntity(Parcel in) {
        name = in.readString();
        path = in.readString();
        size = in.readLong();
        width = in.readInt();
        height = in.readInt();
        mimeType = in.readString();
        addTime = in.readLong();
        duration = in.readLong();
        // The boolean travels as one byte: writeToParcel writes 1 or 0, and any nonzero byte reads
        // back as true.
        isVideo = in.readByte() != 0;
    }

    /**
     * Android finds this public static field by name to rebuild instances; newArray only allocates
     * empty slots.
     */
    public static final Creator<ImageItemEntity> CREATOR = new Creator<ImageItemEntity>() {
        @Override
        public ImageItemEntity createFromParcel(Parcel in) {
            return new ImageItemEntity(in);
        }

        @Override
        public ImageItemEntity[] newArray(int size) {
            return new ImageItemEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields holds a file descriptor.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(mimeType);
        dest.writeLong(addTime);
        dest.writeLong(duration);
        dest.writeByte(isVideo ? (byte) 1 : (byte) 0);
    }
}
