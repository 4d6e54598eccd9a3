/*
 * One message-center notification whose ntf_type code decides how it is read. The predicates group
 * the codes: 6, 7, 8 and 13 are interaction, and 10 and 11 are small video. The other-user getters
 * take host-comment fields for codes 6 and 11 and reply fields otherwise. A package-private flag
 * records whether a pingback was sent for this item.
 */
package venus.msgcenter;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class MessageResultEntity implements Serializable {
    static final int NTF_TYPE_SMALLVIDEO_LIKE = 10;//点赞推荐小视频
    static final int NTF_TYPE_SMALLVIDEO_COMMENT = 11;//评论推荐小视频
    static final int NTF_TYPE_HUDONG_COMMENT = 6; // comment to comment（for hudong）
    static final int NTF_TYPE_HUDONG_COMMENT_REPLY = 7; // reply to comment（for hudong）
    static final int NTF_TYPE_HUDONG_LIKE = 8; // like to comment（for hudong）
    static final int NTF_TYPE_HUDONG_ZHUANFA_LIKE = 13;//点赞互动/瞬间
    static final int NTF_TYPE_USER_FANS = 12; //用户添加关注（粉丝纬度）


    /**
     * A string type kept apart from ntf_type; none of the methods here read it.
     */
    public String type;

	public String hudongId;
	public String targetUserId;
	public String cmtContent;
	public String hostCmtId;
	public String hostCmtUserImg;
	public String hostCmtNickName;
	public String hostCmtUserId;
	public String hostCmtContent;
	public String replyCmtId;
	public String replyUserId;
	public String replyUserImg;
	public String replyNickName;
	public String replyContent;
	public String replyUserName;
	public String cmtId;
	public String likeUserName;
	public String likeUserId;
	public String likeUserImg;
	public String feedId;
	public int ntf_type;

	public long sendTime;


	/**
	 * Starts false; exposed through _hasSendPingback and _setSendPingback.
	 */
	boolean mHasSendPingback;

	/**
	 * True for 7 and 8 only, so a code-6 or code-13 item counts as hudong but not as reply type.
	 */
	public boolean _isHudongReplyType() {
		return ntf_type == NTF_TYPE_HUDONG_COMMENT_REPLY || ntf_type == NTF_TYPE_HUDONG_LIKE;
	}
	public boolean _isHudongCommentType() {
		return ntf_type == NTF_TYPE_HUDONG_COMMENT;
	}
	public boolean _isHudongType() {
		return ntf_type == NTF_TYPE_HUDONG_COMMENT || ntf_type == NTF_TYPE_HUDONG_COMMENT_REPLY || ntf_type == NTF_TYPE_HUDONG_LIKE || ntf_type == NTF_TYPE_HUDONG_ZHUANFA_LIKE;
	}

	/**
	 * Covers both small-video codes, 10 like and 11 comment; the two methods below test each one
	 * alone.
	 */
	public boolean _isSmallVideoType() {
		return ntf_type == NTF_TYPE_SMALLVIDEO_COMMENT || ntf_type == NTF_TYPE_SMALLVIDEO_LIKE;
	}

	public boolean _isSmallVideoCommentType() {
		return ntf_type == NTF_TYPE_SMALLVIDEO_COMMENT;
	}

	public boolean _isSmallVideoLikeType() {
		return ntf_type == NTF_TYPE_SMALLVIDEO_LIKE;
	}

	/**
	 * Code 6 or 11 gives the host comment's nickname and code 7 gives replyNickName. Every other
	 * code, for example 8 or 10, falls through to replyUserName.
	 */
	public String _getOtherUserName() {
		if (ntf_type == NTF_TYPE_HUDONG_COMMENT || ntf_type == NTF_TYPE_SMALLVIDEO_COMMENT) {
			return hostCmtNickName;
		}
		if (ntf_type == NTF_TYPE_HUDONG_COMMENT_REPLY) {
			return replyNickName;
		}
		return replyUserName;
	}

	/**
	 * Same split as the name and image getters: 6 and 11 use the host id.
	 */
	public String _getOtherUserId() {
		if (ntf_type == NTF_TYPE_HUDONG_COMMENT || ntf_type == NTF_TYPE_SMALLVIDEO_COMMENT) {
			return hostCmtUserId;
		}
		return replyUserId;
	}

	public String _getOtherUserImg() {
		if (ntf_type == NTF_TYPE_HUDONG_COMMENT || ntf_type == NTF_TYPE_SMALLVIDEO_COMMENT) {
			return hostCmtUserImg;
		}
		return replyUserImg;
	}

	public boolean _hasSendPingback() {
		return mHasSendPingback;
	}

	public void _setSendPingback(boolean hasSendPingback) {
		this.mHasSendPingback = hasSendPingback;
	}

	/**
	 * For codes 6 and 13 the text comes from the given entity's activity, with "" when entity or
	 * activity is null. Other codes return cmtContent and ignore entity.
	 */
	public String _getMyCommentContent(MsgHudongEntity entity) {
		if (ntf_type == NTF_TYPE_HUDONG_COMMENT || ntf_type == NTF_TYPE_HUDONG_ZHUANFA_LIKE) {
			return MsgHudongEntity._getHudongContent(entity);
		}
		return cmtContent; // reply cmtContent
	}

	/**
	 * Codes 6 and 11 return the host comment text; any other code, for example 7, returns
	 * replyContent.
	 */
	public String _getOtherUserReplyContent() {
		if (ntf_type == NTF_TYPE_HUDONG_COMMENT || ntf_type == NTF_TYPE_SMALLVIDEO_COMMENT) {
			return hostCmtContent; // 主评论
		}
		return replyContent; // 子评论
	}

}
