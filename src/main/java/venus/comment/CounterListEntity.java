/*
 * Holds a comment's interaction counts. Serialization keeps all nine counters, but the parcel form
 * carries only replies and likes.
 */
package venus.comment;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class CounterListEntity implements Parcelable, Serializable{
    public int replies;
    public int likes;
    public int shares;
    public int forwards;
    public int recommends;
    public int downs;
    public int reads;
    public int replycount;
    public int praises;

    public CounterListEntity() {
    }

    protected CounterListEntity(Parcel in) {
        // Reads replies then likes, matching writeToParcel. The other seven counters stay 0 after
        // unparceling; for example, shares of 5 comes back as 0.
        replies = in.readInt();
        likes = in.readInt();
    }

    public static final transient Creator<CounterListEntity> CREATOR = new Creator<CounterListEntity>() {
        @Override
        public CounterListEntity createFromParcel(Parcel in) {
            return new CounterListEntity(in);
        }

        @Override
        public CounterListEntity[] newArray(int size) {
            return new CounterListEntity[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(replies);
        dest.writeInt(likes);
    }
}
