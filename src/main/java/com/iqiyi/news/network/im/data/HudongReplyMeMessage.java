/*
 * Reply message holding the host comment's text and nickname plus a target user. createEvent wraps
 * this instance in a CommentMessage$CommentMessageEvent with the given code.
 */
package com.iqiyi.news.network.im.data;

public class HudongReplyMeMessage
        extends CommentMessage<CommentMessage, CommentMessage$CommentMessageEvent> {
    public String hostCmtContent;
    public String hostCmtNickName;
    public String targetUserId;

    @Override
    public CommentMessage$CommentMessageEvent createEvent(int n) {
        return new CommentMessage$CommentMessageEvent(n, this);
    }
}
