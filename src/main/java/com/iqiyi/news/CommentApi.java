/*
 * Fetches a page of comments through the comment list API and reposts the answer on the default
 * EventBus as a CommentListResult, tagged with the caller's task id so that listeners can match it
 * to their request.
 */
package com.iqiyi.news;

import com.iqiyi.feeds.ApiFactory;
import com.iqiyi.feeds.RxEventSubscriber;

import org.greenrobot.eventbus.BaseEvent;
import org.greenrobot.eventbus.EventBus;

import venus.comment.CommentDataEntity;

/** The older version's comment list request: the live comment API's list, answered as a CommentListResult. */
public class CommentApi {
    public static void requestComments(final int taskId, long qitanId, int page, int pageSize, boolean hot, int hotSize,
                                       long newsId, int includeVoteOption, String channel) {
        // The current time in milliseconds is sent as a request argument, and the four trailing
        // arguments are passed as null.
        ApiFactory.create(com.iqiyi.comment.net.CommentApi.class)
                .getRxCommentList(qitanId, page, pageSize, hot, hotSize, newsId, includeVoteOption, channel,
                        String.valueOf(System.currentTimeMillis()), null, null, null, null)
                .subscribe(new RxEventSubscriber(taskId) {
                    @Override
                    public void postEvent(BaseEvent event) {
                        // Copies the event's data, success flag and message into a new result,
                        // casting the data to CommentDataEntity; the task id comes from the
                        // caller's parameter, not from the event.
                        CommentListResult result = new CommentListResult();
                        result.taskId = taskId;
                        result.data = (CommentDataEntity) event.data;
                        result.success = event.success;
                        result.msg = event.msg;
                        EventBus.getDefault().post(result);
                    }
                });
    }
}
