/*
 * New-follower message carrying a uid. createEvent wraps it in a
 * CommentMessage$CommentMessageEvent.
 */
package com.iqiyi.news.network.im.data;

public class NewFansMessage
        extends CommentMessage<CommentMessage, CommentMessage$CommentMessageEvent> {
    public String uid;

    @Override
    public CommentMessage$CommentMessageEvent createEvent(int n) {
        return new CommentMessage$CommentMessageEvent(n, this);
    }
}
