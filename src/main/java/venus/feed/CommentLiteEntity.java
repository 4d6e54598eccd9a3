/*
 * Holds a lightweight comment: author info, text, counters, content id and add time. It exposes
 * the text and author name through IComment and can be written to a Parcel or serialized. Parcel
 * read and write follow the same field order, and the nested parcelables are loaded with their own
 * class loaders.
 */
package venus.feed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.io.Serializable;

import venus.comment.CounterListEntity;
import venus.comment.IComment;
import venus.comment.UserInfoLiteEntity;

@Keep
public class CommentLiteEntity implements Parcelable, Serializable, IComment {


    public UserInfoLiteEntity userInfo;

    public String content;

    public CounterListEntity counterList;

    public String contentId;

    public String addTime;
    /**
     * Returns the shared CREATOR instance, the same object Android finds through the CREATOR
     * field.
     */
    public static Creator<CommentLiteEntity> getCREATOR() {
        return CREATOR;
    }

    public String getAddTime() {
        // A null addTime reads as "0", so this getter never returns null.
        return addTime == null ? "0" : addTime;
    }


    public CommentLiteEntity() {
    }

    protected CommentLiteEntity(Parcel in) {
        // The read order must mirror writeToParcel: userInfo, content, counterList, contentId,
        // addTime. Swapping any two steps misreads everything after them.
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

    @Override
    public String getComment() {
        return content;
    }

    @Override
    public String getUserName() {
        // Appends a full-width colon to the name. Without userInfo the result is the colon alone,
        // and a null uname gives "null：".
        return userInfo == null ? "：" : userInfo.uname + "：";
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
