/*
 * Like-message variant with its own uid, wrapped in the same comment event type as LikeMeMessage.
 */
package com.iqiyi.news.network.im.data;

public class SmallVideoLikeMeMessage
        extends LikeMeMessage {
    public String uid;

    @Override
    public CommentMessage$CommentMessageEvent createEvent(int n) {
        return new CommentMessage$CommentMessageEvent(n, this);
    }
}
