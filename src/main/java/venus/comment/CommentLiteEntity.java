/*
 * Carries a reduced comment (author, text, counters, id and time) between Android components as a
 * Parcelable, and is also Serializable. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so the two must change together.
 */
package venus.comment;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class CommentLiteEntity implements Parcelable, Serializable {

    public UserInfoLiteEntity userInfo;
    public String content;
    public CounterListEntity counterList;
    public String contentId;
    public String addTime;

    public String getAddTime() {
        // Returns "0" when addTime is null. This is always the case for objects built by
        // CommentsEntity.convertCommentLiteEntity, since that method never sets addTime.
        return addTime == null ? "0" : addTime;
    }

    public CommentLiteEntity(){

    }

    protected CommentLiteEntity(Parcel in) {
        // Nested objects are read with their own class loaders so their CREATORs can be found.
        userInfo = in.readParcelable(UserInfoLiteEntity.class.getClassLoader());
        content = in.readString();
        counterList = in.readParcelable(CounterListEntity.class.getClassLoader());
        contentId = in.readString();
        addTime = in.readString();
    }

    public static final Creator<CommentLiteEntity> CREATOR = new Creator<CommentLiteEntity>() {
        @Override
        public CommentLiteEntity createFromParcel(Parcel in) {
            return new CommentLiteEntity(in);
        }

        @Override
        public CommentLiteEntity[] newArray(int size) {
            return new CommentLiteEntity[size];
        }
    };

    public static Creator<CommentLiteEntity> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(userInfo, flags);
        dest.writeString(content);
        dest.writeParcelable(counterList, flags);
        dest.writeString(contentId);
        dest.writeString(addTime);
    }
}
