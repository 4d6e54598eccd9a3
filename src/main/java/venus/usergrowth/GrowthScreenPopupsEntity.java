/*
 * Holds an image link, material type, jump link, time window and id for a screen popup. It prints
 * these for debugging and moves them through a Parcel, whose write and read sides must keep the
 * same field order for CREATOR to rebuild the object.
 */
package venus.usergrowth;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class GrowthScreenPopupsEntity extends GrowthPopupsBaseEntity implements Parcelable
{

    /*
     * 图片地址链接
     */
    public String bgImage;

    /*
     * 素材类型
     */
    public int materialType;

    /*
     * 跳转链接
     */
    public String jumpUrl;

    public long startTime;

    public long endTime;

    public String id;


    public GrowthScreenPopupsEntity()
    {

    }

    public int describeContents()
    {
        return 0;
    }


    /**
     * Each value is followed by a space; GrowthScreenPopupsListEntity.toString appends these
     * strings back to back.
     */
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("bgImage:");
        sb.append(bgImage);
        sb.append(" ");
        sb.append("materialType:");
        sb.append(materialType);
        sb.append(" ");
        sb.append("jumpUrl:");
        sb.append(jumpUrl);
        sb.append(" ");
        sb.append("startTime:");
        sb.append(startTime);
        sb.append(" ");
        sb.append("endTime:");
        sb.append(endTime);
        sb.append(" ");
        sb.append("id:");
        sb.append(id);
        sb.append(" ");
        return sb.toString();
    }

    /**
     * The order is bgImage, materialType, jumpUrl, startTime, endTime, id; the Parcel constructor
     * reads exactly this sequence, so a reordering here must be mirrored there.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.bgImage);
        dest.writeInt(this.materialType);
        dest.writeString(this.jumpUrl);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeString(id);
    }


    /**
     * Protected, so code outside this package and its subclasses rebuilds instances through
     * CREATOR instead of calling this constructor.
     */
    protected GrowthScreenPopupsEntity(Parcel in)
    {
        this.bgImage = in.readString();
        this.materialType = in.readInt();
        this.jumpUrl = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.id = in.readString();
    }

    public static final Parcelable.Creator<GrowthScreenPopupsEntity> CREATOR =
            new Parcelable.Creator<GrowthScreenPopupsEntity>()
    {
        @Override
        public GrowthScreenPopupsEntity createFromParcel(Parcel source)
        {
            return new GrowthScreenPopupsEntity(source);
        }

        @Override
        public GrowthScreenPopupsEntity[] newArray(int size)
        {
            return new GrowthScreenPopupsEntity[size];
        }
    };
}
