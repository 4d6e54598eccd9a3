/*
 * Reply notification holding the original comment, the reply and the replier's details.
 */
package com.iqiyi.news.network.im.data;

public class ReplyMeMessage
        extends CommentMessage<CommentMessage, CommentMessage$CommentMessageEvent> {
    public String cmtContent;
    public String cmtId;
    public String feedId;
    public String hostCmtId;
    public String replyCmtId;
    public String replyContent;
    public String replyUserId;
    public String replyUserImg;
    public String replyUserName;
    public String targetUserId;
    public String type;

    @Override
    public CommentMessage$CommentMessageEvent createEvent(int n) {
        // Wraps the message in CommentMessage$CommentMessageEvent rather than
        // ReplyMeMessage$ReplyMeMessageEvent, so it reaches comment-event subscribers.
        return new CommentMessage$CommentMessageEvent(n, this);
    }
}
