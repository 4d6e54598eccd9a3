/*
 * Carries the server's answer to a new comment, and it can be written into a Parcel as well as
 * serialized. Only code, msg and the comment go into the parcel, and the parcel constructor reads
 * them in the order writeToParcel writes them.
 */
package venus.comment;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * Answer to a published comment: status code and message, and the comment as the server stored it.
 */
@Keep
public class CommentPublishEntity implements Parcelable, Serializable {
    public String code;
    public String msg;
    public DataBean data;

    @Keep
    public static class DataBean implements Serializable {
        public CommentsEntity comment;
    }

    public CommentPublishEntity() {
    }

    protected CommentPublishEntity(Parcel in) {
        code = in.readString();
        msg = in.readString();
        // The class loader lets the parcel find CommentsEntity. A comment written as null leaves
        // data null, so a data object with no comment does not survive the trip.
        CommentsEntity item = in.readParcelable(CommentsEntity.class.getClassLoader());
        if (item != null) {
            data = new DataBean();
            data.comment = item;
        }
    }

    public static final Creator<CommentPublishEntity> CREATOR = new Creator<CommentPublishEntity>() {
        @Override
        public CommentPublishEntity createFromParcel(Parcel in) {
            return new CommentPublishEntity(in);
        }

        @Override
        public CommentPublishEntity[] newArray(int size) {
            return new CommentPublishEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
        dest.writeParcelable(data == null ? null : data.comment, flags);
    }
}
