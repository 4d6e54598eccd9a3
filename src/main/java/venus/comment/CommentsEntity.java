/*
 * Models one comment with its author, counters, media, replies and vote data, as listed in
 * DataEntity. It is Parcelable and Serializable, and convertCommentLiteEntity derives the smaller
 * CommentLiteEntity from it. Only the fields from resourceInfo through commentType cross a parcel.
 */
package venus.comment;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class CommentsEntity implements Parcelable, Serializable,VoteContent {


    public ResourceInfoEntity resourceInfo;
    public String filmInfo;
    public int type;
    public String contentId;
    public String title;
    public CounterListEntity counterList;
    public String relatedStar;
    public UserInfoEntity userInfo;
    public String starInfo;
    public String keywords;
    public int status;
    public int wait;
    public SourceInfoEntity sourceInfo;
    public String content;
    public int playTime;
    public int floor;
    public int replyContentId;
    public String customExt;
    public String voiceUrl;
    public int hot;
    public double appScore;
    /**
     * An int here but a String in CommentLiteEntity; convertCommentLiteEntity does not carry it
     * over.
     */
    public int addTime;
    public boolean agree;
    public List<ReplyListEntity> replyList;
    public int commentType;
    /**
     * Nothing from falseWriting to the last field is written to or read from a parcel. After
     * unparceling, these fields hold false, null or 0.
     */
    public boolean falseWriting;
    public boolean photoUploadError;
    public Object atNickNameUids;

    public Object ecScore;
    public Object ppsResourceInfo;
    public Object highlight;
    public Object location;
    public Object voteInfo;
    public Object voteDetail;
    public Object ugcVideoInfo;
    public Object replySourceComment;
    public VoteOption voteOption;
    public Object targetInfo;
    public int sendType;
    public int topType;


    public CommentsEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Inserting or moving a field on only one
     * side shifts every later read onto the wrong bytes.
     */
    protected CommentsEntity(Parcel in) {
        resourceInfo = in.readParcelable(ResourceInfoEntity.class.getClassLoader());
        filmInfo = in.readString();
        type = in.readInt();
        contentId = in.readString();
        title = in.readString();
        counterList = in.readParcelable(CounterListEntity.class.getClassLoader());
        relatedStar = in.readString();
        userInfo = in.readParcelable(UserInfoEntity.class.getClassLoader());
        starInfo = in.readString();
        keywords = in.readString();
        status = in.readInt();
        wait = in.readInt();
        sourceInfo = in.readParcelable(SourceInfoEntity.class.getClassLoader());
        content = in.readString();
        playTime = in.readInt();
        floor = in.readInt();
        replyContentId = in.readInt();
        customExt = in.readString();
        voiceUrl = in.readString();
        hot = in.readInt();
        appScore = in.readDouble();
        addTime = in.readInt();
        // A boolean travels as one byte; any nonzero byte reads back as true.
        agree = in.readByte() != 0;
        // Replies are rebuilt through ReplyListEntity.CREATOR; a list written as null reads back
        // as null.
        replyList = in.createTypedArrayList(ReplyListEntity.CREATOR);
        commentType = in.readInt();
    }

    public boolean hasImage() {
        // True only when resourceInfo and its ttImageInfos are both non-null and the list has at
        // least one entry; an empty list gives false.
        return resourceInfo != null &&  resourceInfo.ttImageInfos!= null && resourceInfo.ttImageInfos.size() >0;
    }

    public CommentLiteEntity convertCommentLiteEntity() {
        // The result shares this comment's counterList instance rather than a copy, and gets
        // content and contentId. The author is reduced to icon and name, and addTime is left
        // unset, so the result's getAddTime() returns "0". userInfo must be non-null, or the call
        // throws NullPointerException.
        CommentLiteEntity commentLiteEntity = new CommentLiteEntity();
        commentLiteEntity.content = this.content;
        commentLiteEntity.counterList = this.counterList;
        commentLiteEntity.userInfo = this.userInfo.convertUserInfoLiteEntity();
        commentLiteEntity.contentId = this.contentId;
        return commentLiteEntity;
    }


    public static final transient Creator<CommentsEntity> CREATOR = new Creator<CommentsEntity>() {
        @Override
        public CommentsEntity createFromParcel(Parcel in) {
            return new CommentsEntity(in);
        }

        @Override
        public CommentsEntity[] newArray(int size) {
            return new CommentsEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the layout the protected constructor reads. Nested
        // Parcelables are written with their class name so readParcelable can locate their
        // CREATOR.
        dest.writeParcelable(resourceInfo, flags);
        dest.writeString(filmInfo);
        dest.writeInt(type);
        dest.writeString(contentId);
        dest.writeString(title);
        dest.writeParcelable(counterList, flags);
        dest.writeString(relatedStar);
        dest.writeParcelable(userInfo, flags);
        dest.writeString(starInfo);
        dest.writeString(keywords);
        dest.writeInt(status);
        dest.writeInt(wait);
        dest.writeParcelable(sourceInfo, flags);
        dest.writeString(content);
        dest.writeInt(playTime);
        dest.writeInt(floor);
        dest.writeInt(replyContentId);
        dest.writeString(customExt);
        dest.writeString(voiceUrl);
        dest.writeInt(hot);
        dest.writeDouble(appScore);
        dest.writeInt(addTime);
        dest.writeByte((byte) (agree ? 1 : 0));
        dest.writeTypedList(replyList);
        dest.writeInt(commentType);
    }
}
