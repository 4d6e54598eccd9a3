/*
 * Sends a content report through FeedBackApi with the five strings unchanged; the empty postEvent
 * override drops whatever the base subscriber hands to postEvent.
 */
package com.iqiyi.feeds;

import com.iqiyi.datasource.network.reqapi.FeedBackApi;

import org.greenrobot.eventbus.BaseEvent;

public class ReportSubmitter {

    public static void reportContent(final int taskId, String newsId, String ctype, String reason,
                                     String skey, String contact) {
        ApiFactory.create(FeedBackApi.class).postReportContent(newsId, ctype, reason, skey, contact)
                .subscribe(new RxEventSubscriber<ApiResponse<FeedDislikeEvent>>(taskId) {
                    @Override
                    public void postEvent(BaseEvent event) {

                    }
                });
    }

}
