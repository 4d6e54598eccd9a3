/*
 * Models one reply under a comment, with author, counters, images and local flags, and is both
 * Parcelable and Serializable. The parcel constructor and writeToParcel must match field for field
 * in order and type. Only the fields declared from id through ttImageInfos take part, and their
 * parcel order differs from declaration order.
 */
package venus.comment;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import venus.ImageItemEntity;

@Keep
public class ReplyListEntity implements Parcelable, Serializable {


    public String id;
    public String content;
    public int addTime;
    public UserInfoEntity userInfo;
    public String mainContentId;
    public String replyId;
    public int appId;
    public int likes;
    public int replyCount;
    public long replyUid;
    public int hot;
    public String repliedUid;
    public String repliedUname;
    public int floor;
    public int wait;
    public boolean agree;
    public int level;
    public int status;
    public List<TtImageInfo> ttImageInfos;

    /**
     * Every constructor, including the parcel one, runs this initializer. foldInfo is therefore
     * non-null by default and, since it is not parceled, an unparceled reply gets a fresh default
     * FoldInfo.
     */
    public FoldInfo foldInfo = new FoldInfo();


    /**
     * Fields from isComment to the end are not parceled; after unparceling they hold false, 0 or
     * null.
     */
    public boolean isComment;
    public boolean firstReply;
    public boolean falseWriting;
    public boolean photoUploadError;
    public int sendType;
    public ImageItemEntity imageItem;

    public Object audioInfo;
    public Object userIdentity;
    public HashMap<String,String> atNickNameUids;
    public Object levelName;
    public Object replySource;
    public String contentid;

    public ReplyListEntity() {

    }



    public boolean hasImage() {
        // True only for a non-null, non-empty ttImageInfos; unlike CommentsEntity.hasImage, there
        // is no resourceInfo level to check.
        return  ttImageInfos!= null && ttImageInfos.size() >0;
    }

    /**
     * Follows parcel order, not declaration order: hot, floor and wait come before agree, and
     * replyUid is read after level. This sequence must stay identical to writeToParcel.
     */
    protected ReplyListEntity(Parcel in) {
        id = in.readString();
        content = in.readString();
        addTime = in.readInt();
        userInfo = in.readParcelable(UserInfoEntity.class.getClassLoader());
        mainContentId = in.readString();
        replyId = in.readString();
        appId = in.readInt();
        likes = in.readInt();
        replyCount = in.readInt();
        hot = in.readInt();
        floor = in.readInt();
        wait = in.readInt();
        // A boolean travels as one byte; any nonzero byte reads as true.
        agree = in.readByte() != 0;
        level = in.readInt();
        replyUid = in.readLong();
        repliedUid = in.readString();
        repliedUname = in.readString();
        status = in.readInt();
        // Images are rebuilt through TtImageInfo.CREATOR; a null list reads back as null.
        ttImageInfos = in.createTypedArrayList(TtImageInfo.CREATOR);
    }

    public static final transient Creator<ReplyListEntity> CREATOR = new Creator<ReplyListEntity>() {
        @Override
        public ReplyListEntity createFromParcel(Parcel in) {
            return new ReplyListEntity(in);
        }

        @Override
        public ReplyListEntity[] newArray(int size) {
            return new ReplyListEntity[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a parceled field means inserting it at the same position here and in the
        // protected constructor.
        dest.writeString(id);
        dest.writeString(content);
        dest.writeInt(addTime);
        dest.writeParcelable(userInfo, flags);
        dest.writeString(mainContentId);
        dest.writeString(replyId);
        dest.writeInt(appId);
        dest.writeInt(likes);
        dest.writeInt(replyCount);
        dest.writeInt(hot);
        dest.writeInt(floor);
        dest.writeInt(wait);
        dest.writeByte((byte) (agree ? 1 : 0));
        dest.writeInt(level);
        dest.writeLong(replyUid);
        dest.writeString(repliedUid);
        dest.writeString(repliedUname);
        dest.writeInt(status);
        dest.writeTypedList(ttImageInfos);
    }
}
