/*
 * A mark record with a movie id, type, colour, text and jump string. It can be passed by Parcel
 * through LeftMarkBeanCreator or by Java serialization.
 */
package venus.feed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class LeftMarkBean implements Parcelable, Serializable {

    public int movieId;
    public String markType;
    public String markColor;
    public String markText;
    public String jump;

    public LeftMarkBean() {
    }

    /**
     * The fields are read in exactly the order writeToParcel writes them. Changing one side
     * without the other misaligns every later field.
     */
    protected LeftMarkBean(Parcel in) {
        movieId = in.readInt();
        markType = in.readString();
        markColor = in.readString();
        markText = in.readString();
        jump=in.readString();
    }


    /**
     * Android finds this field by name to rebuild instances from a Parcel.
     */
    public static final Creator<LeftMarkBean> CREATOR=new LeftMarkBeanCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(movieId);
        parcel.writeString(markType);
        parcel.writeString(markColor);
        parcel.writeString(markText);
        parcel.writeString(jump);
    }
}
