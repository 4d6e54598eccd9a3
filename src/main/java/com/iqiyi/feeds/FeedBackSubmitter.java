/*
 * Posts a feedback map through FeedBackApi; the empty postEvent override drops whatever the base
 * subscriber hands to postEvent.
 */
package com.iqiyi.feeds;

import com.iqiyi.datasource.network.reqapi.FeedBackApi;

import java.util.Collections;
import java.util.Map;

import org.greenrobot.eventbus.BaseEvent;

public class FeedBackSubmitter {

    public static void submitFeedBack(final int taskId, Map<String, String> params) {
        if (params != null) {
            // Removes every null-valued entry from the caller's own map in place; a null map is
            // passed on as is.
            params.values().removeAll(Collections.singleton(null));
        }
        ApiFactory.create(FeedBackApi.class).postFeedBackToToutiaoServer(params)
                .subscribe(new RxEventSubscriber<ApiResponse<FeedDislikeEvent>>(taskId) {
                    @Override
                    public void postEvent(BaseEvent event) {

                    }
                });
    }

}
