/*
 * Talks to BrowseLongVideoApi to clear, page through, report and delete the signed-in user's
 * long-video history. Every call is built by ApiFactory and subscribed at once, and its outcome
 * reaches listeners as an event tagged with the caller's taskId. The report and delete calls send
 * a JSON list of BrowseLongVideoFeed built by toRequestBody. Deletion uses its own subscriber that
 * turns the reply into a DeleteHistoryResultEvent.
 */
package com.iqiyi.feeds;

import com.iqiyi.datasource.network.reqapi.history.BrowseLongVideoApi;
import com.iqiyi.libraries.utils.CollectionUtils;
import com.iqiyi.passportsdkagent.client.PassportUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.BaseEvent;

import venus.history.BrowseLongVideoFeed;

public class BrowseLongVideoHistoryHelper {
    /**
     * Public and not final, so it can be changed at runtime. fetchLongVideoHistoryFeeds reads it
     * on every call and passes it as the last request argument, next to the caller's pageSize.
     */
    public static int PAGE_SIZE = 20;

    public static RequestBody toRequestBody(Object values){
        String str = FastJsonUtils.toJson(values);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), str);
        return body;
    }

    //清空
    public static void clearAllLongVideoHistory(final int taskId){
        ApiFactory.create(BrowseLongVideoApi.class)
                .clearAll(-1, 1)
                .subscribe(new RxEventSubscriber(taskId));
    }

    //获取我浏览的历史信息流
    public static void fetchLongVideoHistoryFeeds(final int taskId, long cursor, int pageSize){
        ApiFactory.create(BrowseLongVideoApi.class)
                .getLongVideoHistoryFeeds(cursor, pageSize, PAGE_SIZE)
                .subscribe(new RxEventSubscriber(taskId));
    }

    /**
     * The gate here is duration, not playTime. A signed-in user with duration 120 and playTime 0
     * is still reported, while duration 0 sends nothing.
     */
    public static void reportLongVideoHistory2(final int taskId, long albumId, long tvId, long playTime, long duration){
        boolean isLogin = PassportUtil.isLogin();
        if (!isLogin) return;
        if (duration> 0) {
            // Failures while building or starting the call are printed and swallowed.
            try {
                BrowseLongVideoFeed feed = new BrowseLongVideoFeed(albumId, tvId, playTime, duration);
                List<BrowseLongVideoFeed> list = new ArrayList<BrowseLongVideoFeed>();
                list.add(feed);
                ApiFactory.create(BrowseLongVideoApi.class)
                        .reportLongVideoHistory(1, 0, toRequestBody(list))
                        .subscribe(new RxEventSubscriber(taskId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The success event carries each item's albumId, not its tvId, so two episodes of one album in
     * list add the same id twice.
     */
    public static void deleteLongVideoHistory2(final int taskId, final List<BrowseLongVideoFeed> list){
        ApiFactory.create(BrowseLongVideoApi.class)
                .deleteLongVideoHistory(0, 1, toRequestBody(list))
                .subscribe(new RxEventSubscriber(taskId) {
                    @Override
                    public void onNext(Object val) {
                        setResult((ApiResponse) val);
                    }
                    @Override
                    public void setResult(ApiResponse result) {
                        // Success requires every link: a response, a body read as
                        // DeleteHistoryResultEvent, its data, the expected code and a true result.
                        // The null checks guard the casts that follow, and any missing link posts
                        // a failure event instead.
                        super.setResult(result);
                        if (result != null &&
                                result.getResponse() != null &&
                                result.getResponse().body() != null &&
                                ((DeleteHistoryResultEvent)result.getResponse().body()).data != null &&
                                (((DeleteHistoryResultEvent)result.getResponse().body()).data).code.equals("A00000") &&
                                (((DeleteHistoryResultEvent)result.getResponse().body()).data).data.result) {
                            final DeleteHistoryResultEvent event = new DeleteHistoryResultEvent();
                            event.setTaskId(taskId);
                            event.setIsSuccess(true);
                            for (BrowseLongVideoFeed item: list) {
                                event.ids.add(item.albumId);
                            }
                            EventBusHelper.post(event);
                        } else {
                            final DeleteHistoryResultEvent event = new DeleteHistoryResultEvent();
                            event.setTaskId(taskId);
                            event.setIsSuccess(false);
                            EventBusHelper.post(event);
                        }
                    }

                    // Errors post the same failure event as a rejected reply, so listeners see one
                    // shape.
                    @Override
                    public void onError(Throwable e) {
                        final DeleteHistoryResultEvent event = new DeleteHistoryResultEvent();
                        event.setTaskId(taskId);
                        event.setIsSuccess(false);
                        EventBusHelper.post(event);
                    }

                    // Empty, so any call the base subscriber makes to postEvent sends nothing from
                    // here.
                    @Override public void postEvent(BaseEvent baseEvent) { }
                });
    }

    /**
     * Skips the request for a null or empty list or for a signed-out user.
     */
    public static void reportLongVideoBrowseList(final int taskId, final List<BrowseLongVideoFeed> list) {
        if (CollectionUtils.isNullOrEmpty(list)
            || !PassportUtil.isLogin()) return;

        ApiFactory.create(BrowseLongVideoApi.class)
                .reportLongVideoHistory(1, 1, toRequestBody(list))
                .subscribe(new RxEventSubscriber(taskId));
    }
}
