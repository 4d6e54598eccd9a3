/*
 * Issues dynamic-icon requests through ApiFactory and passes the results to RxEventSubscriber.
 * When an icon fetch fails, it runs the default error handling and then also posts
 * OnGetDynamicIconFailEvent on the event bus, so listeners can react to the failure.
 */
package com.iqiyi.feeds;

import com.iqiyi.datasource.network.reqapi.DynamicIconApi;
import com.iqiyi.datasource.network.reqapi.DynamicIconPBApi;

import venus.OnGetDynamicIconFailEvent;

public class DynamicIconRequests {

    public static void fetchDynamicIcon(String moduleType, String cardId) {
        ApiFactory.getRetrofitApi(DynamicIconApi.class)
                .getDynamicIcon(moduleType, cardId).subscribe(new RxEventSubscriber<ApiResponse<DynamicIconBeanEvent>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                EventBusUtils.getEventBus().postEvent(new OnGetDynamicIconFailEvent());

            }
        });
    }
    /**
     * The reply goes to a plain RxEventSubscriber with no overrides.
     */
    public static void  postDynamicIconPb(String pageId, String rPage, String eventId,int op, int weight,String logSrc ,String trackId) {
        ApiFactory.getRetrofitApi(DynamicIconPBApi.class).
                postDynamicIconPB(pageId, rPage,eventId, op, weight,logSrc,trackId).subscribe(new RxEventSubscriber());
    }
}
