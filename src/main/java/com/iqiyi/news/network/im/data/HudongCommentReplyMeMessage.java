/*
 * Comment-reply message holding reply text, nickname and target user. createEvent wraps this
 * instance in a CommentMessage$CommentMessageEvent with the given code.
 */
package com.iqiyi.news.network.im.data;

public class HudongCommentReplyMeMessage
        extends CommentMessage<CommentMessage, CommentMessage$CommentMessageEvent> {
    public String replyContent;
    public String replyNickName;
    public String targetUserId;

    @Override
    public CommentMessage$CommentMessageEvent createEvent(int n) {
        return new CommentMessage$CommentMessageEvent(n, this);
    }
}
