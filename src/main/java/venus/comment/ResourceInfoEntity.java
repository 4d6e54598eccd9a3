/*
 * Holds media attached to a comment, including the image list that CommentsEntity.hasImage checks.
 * Only detailUrl, categoryId, qitanId, tvId and ttImageInfos cross a parcel; mark and the
 * Object-typed fields come back null after unparceling.
 */
package venus.comment;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ResourceInfoEntity implements Parcelable, Serializable {


    public long qitanId;

    public Object mark;


    public String detailUrl;
    public int categoryId;
    public long tvId;
    public Object roleInfo;
    public Object imageInfo;
    public List<TtImageInfo> ttImageInfos;
    public Object atUsers;
    public Object videoInfo;
    public Object imageInfos;
    public ResourceInfoEntity() {
    }

    protected ResourceInfoEntity(Parcel in) {
        // Reads a string, an int, two longs, then the image list, the same sequence writeToParcel
        // writes. Mixing up an int and a long read would misplace every later value.
        detailUrl = in.readString();
        categoryId = in.readInt();
        qitanId = in.readLong();
        tvId = in.readLong();
        ttImageInfos = in.createTypedArrayList(TtImageInfo.CREATOR);
    }

    public static final Creator<ResourceInfoEntity> CREATOR = new Creator<ResourceInfoEntity>() {
        @Override
        public ResourceInfoEntity createFromParcel(Parcel in) {
            return new ResourceInfoEntity(in);
        }

        @Override
        public ResourceInfoEntity[] newArray(int size) {
            return new ResourceInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(detailUrl);
        dest.writeInt(categoryId);
        dest.writeLong(qitanId);
        dest.writeLong(tvId);
        dest.writeTypedList(ttImageInfos);
    }
}
