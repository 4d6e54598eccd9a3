/*
 * Serializable notification record for comments, replies and likes, whose _getOther* helpers
 * choose which of its user fields describe the other party, based on the int ntf_type. Comment
 * notifications (6 and 11) read the host-comment fields, and every other value reads the reply
 * fields. The name helper is the exception: it also separates replies (7) from the rest. The
 * String field type plays no part in any of these choices.
 */
package com.iqiyi.datasource.events.message;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class MessageResultEntity implements Serializable{

    /**
     * These values are compared against ntf_type. Only 6, 7 and 11 change a helper's choice; 8, 13
     * and 10 fall into the default branches exactly like any unknown value would.
     */
    static final int NTF_TYPE_HUDONG_COMMENT = 6;
    static final int NTF_TYPE_HUDONG_COMMENT_REPLY = 7;
    static final int NTF_TYPE_HUDONG_LIKE = 8;
    static final int NTF_TYPE_HUDONG_ZHUANFA_LIKE = 13;
    static final int NTF_TYPE_SMALLVIDEO_LIKE = 10;
    static final int NTF_TYPE_SMALLVIDEO_COMMENT = 11;

    public String targetUserId;
    public String likeUserId;
    public String likeUserImg;
    public String type;
    public String replyUserId;
    public String replyUserImg;
    public String replyUserName;
    public String cmtContent;
    public String cmtId;
    public String hostCmtContent;
    public String hostCmtId;
    public String replyNickName;
    public String replyCmtId;
    public String replyContent;
    public String hostCmtNickName;
    public String hostCmtUserId;
    public String likeUserName;
    public String feedId;
    public int ntf_type;
    public String hostCmtUserImg;
    public long sendTime;

    /**
     * Types 6 and 11 map to hostCmtUserId, as in the name, content and image helpers. Every
     * other type yields replyUserId.
     */
    public String _getOtherUserId(){
        if(this.ntf_type == NTF_TYPE_HUDONG_COMMENT || this.ntf_type == NTF_TYPE_SMALLVIDEO_COMMENT)
            return hostCmtUserId;
        return replyUserId;
    }

    /**
     * This is a three-way split. 6 or 11 gives hostCmtNickName, 7 gives replyNickName, and any
     * other value, such as 8, gives replyUserName.
     */
    public String _getOtherUserName(){
        switch(this.ntf_type){
            case NTF_TYPE_HUDONG_COMMENT:
            case NTF_TYPE_SMALLVIDEO_COMMENT:
                return hostCmtNickName;
            case NTF_TYPE_HUDONG_COMMENT_REPLY:
                return replyNickName;
            default:
                return replyUserName;
        }
    }

    /**
     * Only 6 and 11 switch to hostCmtContent. For example, a reply (7) or a like (8) both yield
     * replyContent.
     */
    public String _getOtherUserReplyContent(){
        switch(this.ntf_type){
            case NTF_TYPE_HUDONG_COMMENT:
            case NTF_TYPE_SMALLVIDEO_COMMENT:
                return hostCmtContent;
            default:
                return replyContent;
        }
    }

    /**
     * Same split as the content helper: 6 and 11 give hostCmtUserImg, and every other type gives
     * replyUserImg.
     */
    public String _getOtherUserImg(){
        switch(this.ntf_type) {
            case NTF_TYPE_HUDONG_COMMENT:
            case NTF_TYPE_SMALLVIDEO_COMMENT:
                return hostCmtUserImg;
            default:
                return replyUserImg;
        }
    }
}
