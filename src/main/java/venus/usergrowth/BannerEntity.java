/*
 * Holds one banner item and moves it through an Android Parcel. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, and CREATOR is what the platform
 * calls to rebuild single instances and arrays from that stream.
 */
package venus.usergrowth;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class BannerEntity extends GrowthPopupsBaseEntity implements Parcelable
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
    /*
     * 顺序
     */
    public int order;

    public String displayName;

    public String type;

    public String id;

    /**
     * Never written to or read from the parcel, so an instance rebuilt by CREATOR always has false
     * here.
     */
    public boolean hasSendBlockPb;


    public BannerEntity()
    {
    }

    public int describeContents()
    {
        return 0;
    }


    /**
     * jumpUrl is written after order rather than in declaration order; the Parcel constructor
     * reads in this exact sequence, so both sides must change together.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(bgImage);
        dest.writeInt(materialType);
        dest.writeInt(order);
        dest.writeString(jumpUrl);
        dest.writeString(displayName);
        dest.writeString(type);
        dest.writeString(id);
    }

    protected BannerEntity(Parcel in)
    {
        this.bgImage = in.readString();

        this.materialType = in.readInt();

        this.order = in.readInt();

        this.jumpUrl = in.readString();

        this.displayName = in.readString();

        this.type = in.readString();

        this.id = in.readString();
    }

    public static final Parcelable.Creator<BannerEntity> CREATOR = new Parcelable.Creator<BannerEntity>()
    {
        @Override
        public BannerEntity createFromParcel(Parcel source)
        {
            return new BannerEntity(source);
        }

        @Override
        public BannerEntity[] newArray(int size)
        {
            return new BannerEntity[size];
        }
    };
}
