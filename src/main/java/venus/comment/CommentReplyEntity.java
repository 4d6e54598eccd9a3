/*
 * Carries the server's answer to a new reply, and it can be written into a Parcel as well as
 * serialized. Only code, msg and the reply are parcelled, and the parcel constructor reads them in
 * the order writeToParcel writes them.
 */
package venus.comment;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * Answer to a posted reply: status code and message, and the reply as the server stored it.
 */
@Keep
public class CommentReplyEntity implements Parcelable, Serializable {
    public String code;
    public String msg;
    public DataBean data;

    @Keep
    public static class DataBean implements Serializable {
        public ReplyListEntity reply;
    }

    public CommentReplyEntity() {
    }

    protected CommentReplyEntity(Parcel in) {
        code = in.readString();
        msg = in.readString();
        // A reply written as null comes back as null and leaves data null, so a data object with
        // no reply is not rebuilt.
        ReplyListEntity item = in.readParcelable(ReplyListEntity.class.getClassLoader());
        if (item != null) {
            data = new DataBean();
            data.reply = item;
        }
    }

    public static final Creator<CommentReplyEntity> CREATOR = new Creator<CommentReplyEntity>() {
        @Override
        public CommentReplyEntity createFromParcel(Parcel in) {
            return new CommentReplyEntity(in);
        }

        @Override
        public CommentReplyEntity[] newArray(int size) {
            return new CommentReplyEntity[size];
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
        dest.writeParcelable(data == null ? null : data.reply, flags);
    }
}
