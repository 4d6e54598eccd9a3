/*
 * Event that wraps a comment-style message. Each constructor passes the int code, and optionally
 * the message, straight to BaseEvent.
 */
package com.iqiyi.news.network.im.data;

import org.greenrobot.eventbus.BaseEvent;

public class CommentMessage$CommentMessageEvent
        extends BaseEvent<CommentMessage> {
    public CommentMessage$CommentMessageEvent(int n) {
        super(n);
    }

    public CommentMessage$CommentMessageEvent(int n, CommentMessage commentMessage) {
        super(n, commentMessage);
    }
}
