/*
 * Like notification that holds comment, feed and liker details as strings.
 */
package com.iqiyi.news.network.im.data;

public class LikeMeMessage
        extends CommentMessage<CommentMessage, CommentMessage$CommentMessageEvent> {
    public String cmtContent;
    public String cmtId;
    public String feedId;
    public String hostCmtId;
    public String likeUserId;
    public String likeUserImg;
    public String likeUserName;
    public String targetUserId;
    public String type;

    @Override
    public CommentMessage$CommentMessageEvent createEvent(int n) {
        // Returns a CommentMessage$CommentMessageEvent rather than
        // LikeMeMessage$LikeMeMessageEvent, so subscribers to the comment event type receive
        // likes.
        return new CommentMessage$CommentMessageEvent(n, this);
    }
}
