/*
 * Describes a player popup by background image, background jump and a start and end time, and
 * moves these four fields through a Parcel. The write and read sides use the same order, String,
 * String, long, long, and CREATOR rebuilds instances from that stream.
 */
package venus.usergrowth;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class GrowthPlayerPopupsEntity extends GrowthPopupsBaseEntity implements Parcelable
{

    /*
     * 背景图片
     */
    public String bgImage;

    /*
     * 背景跳转链接
     */
    public String bgJump;

    public long startTime;

    public long endTime;


    public GrowthPlayerPopupsEntity()
    {


    }


    public int describeContents()
    {
        return 0;
    }

    /**
     * Any field added here must also be read at the same position in the Parcel constructor, or
     * every later value is read from the wrong place.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.bgImage);
        dest.writeString(this.bgJump);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
    }

    protected GrowthPlayerPopupsEntity(Parcel in)
    {
        this.bgImage = in.readString();
        this.bgJump = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
    }


    public static final Parcelable.Creator<GrowthPlayerPopupsEntity> CREATOR
            = new Parcelable.Creator<GrowthPlayerPopupsEntity>()
    {
        @Override
        public GrowthPlayerPopupsEntity createFromParcel(Parcel source)
        {
            return new GrowthPlayerPopupsEntity(source);
        }

        @Override
        public GrowthPlayerPopupsEntity[] newArray(int size)
        {
            return new GrowthPlayerPopupsEntity[size];
        }
    };
}
