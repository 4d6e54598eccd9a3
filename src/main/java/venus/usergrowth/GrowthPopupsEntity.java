/*
 * Describes one growth popup, decides whether it may be shown now and which link it opens, and
 * moves it through a Parcel. isValid and getJump both branch on type: a TYPE_NORMAL popup uses
 * buttonJump and needs no background link, while any other type must carry a non-empty bgJump that
 * also passes the optional prefix test.
 */
package venus.usergrowth;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

@Keep
public class GrowthPopupsEntity extends GrowthPopupsBaseEntity implements Parcelable
{
    public int type;
    /*
     * 1图片，2gif
     */
    public int bgImageType;
    /*
     * 背景图片
     */
    public String bgImage;
    /*
     * 背景跳转链接
     */
    public String bgJump;
    /*
     * 背景文字内容
     */
    public String bgText;
    /*
     * 按钮文字内容
     */
    public String buttonText;
    /*
     * 按钮跳转链接
     */
    public String buttonJump;

    public long startTime;

    public long endTime;

    public int width;

    public int height;

    public String id;


    public GrowthPopupsEntity()
    {

    }

    /**
     * Returns false for a null popup, an empty bgImage, a current time outside startTime to
     * endTime, or, for any type other than TYPE_NORMAL, an empty bgJump or one not starting with
     * jumpPrefix; a null or empty jumpPrefix turns the prefix test off.
     */
    public static boolean isValid(GrowthPopupsEntity popup, String jumpPrefix)
    {
        if (popup == null)
        {
            return false;
        }
        //背景图片为空，显示无效
        if (TextUtils.isEmpty(popup.bgImage))
        {
            return false;
        }
        //如果不在时间范围内，也无效
        long currentTime = System.currentTimeMillis();
        // Both ends are inclusive and in milliseconds: with startTime 1000 and endTime 2000, a
        // clock reading of 1000 or 2000 passes and 2001 fails.
        if (currentTime < popup.startTime || currentTime > popup.endTime)
        {
            return false;
        }

        if (popup.type != TYPE_NORMAL)
        {

            // The empty check has to come first because the prefix test below calls toLowerCase on
            // bgJump; both sides are lowercased, so bgJump "ABC/x" passes prefix "abc".
            if (TextUtils.isEmpty(popup.bgJump))
            {
                return false;
            }
            //指定了前缀时，跳转链接须以该前缀开头
            if (!TextUtils.isEmpty(jumpPrefix) && !popup.bgJump.toLowerCase().startsWith(jumpPrefix.toLowerCase()))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns "" only for a null popup; otherwise it returns the field that matches the type,
     * which can be null if that field is unset.
     */
    public static String getJump(GrowthPopupsEntity popup)
    {
        if (popup != null)
        {
            if (popup.type == TYPE_NORMAL)
            {
                return popup.buttonJump;
            } else
            {
                return popup.bgJump;
            }
        }
        return "";
    }

    public int describeContents()
    {
        return 0;
    }


    /**
     * Every name and value pair ends with a space, so the result has a trailing space, and null
     * strings print as "null".
     */
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("type:");
        sb.append(type);
        sb.append(" ");
        sb.append("bgImageType:");
        sb.append(bgImageType);
        sb.append(" ");
        sb.append("bgImage:");
        sb.append(bgImage);
        sb.append(" ");
        sb.append("buttonJump:");
        sb.append(buttonJump);
        sb.append(" ");
        sb.append("bgJump:");
        sb.append(bgJump);
        sb.append(" ");
        sb.append("bgText:");
        sb.append(bgText);
        sb.append(" ");
        sb.append("buttonText:");
        sb.append(buttonText);
        sb.append(" ");
        sb.append("startTime:");
        sb.append(startTime);
        sb.append(" ");
        sb.append("endTime:");
        sb.append(endTime);
        sb.append(" ");
        sb.append("width:");
        sb.append(width);
        sb.append(" ");
        sb.append("height:");
        sb.append(height);
        sb.append(" ");
        sb.append("id:");
        sb.append(id);
        sb.append(" ");
        return sb.toString();
    }

    /**
     * The Parcel constructor reads these twelve values in this same order, so any change here must
     * be mirrored there.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.type);
        dest.writeInt(this.bgImageType);
        dest.writeString(this.bgImage);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeString(this.bgText);
        dest.writeString(this.buttonText);
        dest.writeString(this.buttonJump);
        dest.writeString(this.bgJump);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(id);
    }

    protected GrowthPopupsEntity(Parcel in)
    {
        this.type = in.readInt();
        this.bgImageType = in.readInt();
        this.bgImage = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.bgText = in.readString();
        this.buttonText = in.readString();
        this.buttonJump = in.readString();
        this.bgJump = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.id = in.readString();
    }

    public static final Parcelable.Creator<GrowthPopupsEntity> CREATOR = new Parcelable.Creator<GrowthPopupsEntity>()
    {
        @Override
        public GrowthPopupsEntity createFromParcel(Parcel source)
        {
            return new GrowthPopupsEntity(source);
        }

        @Override
        public GrowthPopupsEntity[] newArray(int size)
        {
            return new GrowthPopupsEntity[size];
        }
    };
}
