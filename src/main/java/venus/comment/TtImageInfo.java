/*
 * Describes one attached image: thumbnail size, three URLs and the faseWrite flag. It is
 * Parcelable and Serializable, and both parcel methods handle all six fields in the same order.
 */
package venus.comment;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class TtImageInfo implements Parcelable, Serializable {


    public int thumbWidth;
    public int thumbHeight;
    public String url;
    public String urlHq;
    public String thumbURL;
    public boolean faseWrite = false;

    public TtImageInfo() {

    }




    protected TtImageInfo(Parcel in) {
        thumbWidth = in.readInt();
        thumbHeight = in.readInt();
        // thumbURL is read before url and urlHq although declared after them; this order matches
        // writeToParcel and must stay so.
        thumbURL = in.readString();
        url = in.readString();
        urlHq = in.readString();
        faseWrite = in.readInt()==1;
    }

    public static final Creator<TtImageInfo> CREATOR = new Creator<TtImageInfo>() {
        @Override
        public TtImageInfo createFromParcel(Parcel in) {
            return new TtImageInfo(in);
        }

        @Override
        public TtImageInfo[] newArray(int size) {
            return new TtImageInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(thumbWidth);
        dest.writeInt(thumbHeight);
        dest.writeString(thumbURL);
        dest.writeString(url);
        dest.writeString(urlHq);
        // The flag is written as a full int, 1 or 0, and read with readInt()==1, so both sides use
        // four bytes; the byte cast leaves 1 and 0 unchanged.
        dest.writeInt((byte)(faseWrite?1:0));
    }
}
