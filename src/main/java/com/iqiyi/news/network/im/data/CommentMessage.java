/*
 * Shared base for comment-related IM messages, adding a read flag and a static helper that posts a
 * CommentRefreshEvent through the event bus singleton.
 */
package com.iqiyi.news.network.im.data;

import com.iqiyi.news.CommentRefreshEvent;
import com.iqiyi.news.EventBusHelper;
import org.greenrobot.eventbus.BaseEvent;

public class CommentMessage<T, EVENT extends BaseEvent<T>>
        extends TTBaseIMMessage {
    static final String TAG = CommentMessage.class.getSimpleName();
    /**
     * This is separate from the inherited hasRead, so setting one leaves the other unchanged.
     */
    public boolean isRead;

    public static void triggerUIRefresh(boolean refresh) {
        EventBusHelper.getInstance().post(new CommentRefreshEvent(refresh));
    }
}
