/*
 * Talks to BrowseApi to clear, page through, report and delete the signed-in user's feed browse
 * history. Every call is built by ApiFactory and subscribed at once. Its outcome reaches listeners
 * as an event tagged with the caller's taskId. The report and delete calls send a JSON list of
 * BrowseFeed built by toRequestBody, and deletion uses its own subscriber that turns the reply
 * into a DeleteHistoryEvent.
 */
package com.iqiyi.feeds;

import com.iqiyi.datasource.network.reqapi.history.BrowseApi;
import com.iqiyi.libraries.utils.CollectionUtils;
import com.iqiyi.passportsdkagent.client.PassportUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.BaseEvent;

import venus.history.BrowseFeed;

public class BrowseHistoryHelper {
    /**
     * Serializes the value with FastJsonUtils into a UTF-8 JSON body; callers here pass lists, so
     * even a single feed goes out as a JSON array.
     */
    public static RequestBody toRequestBody(Object values){
        String str = FastJsonUtils.toJson(values);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), str);
        return body;
    }

    //清空
    public static void clearAllHistory(final int taskId){
        ApiFactory.create(BrowseApi.class)
                .clearAll(-1, 1)
                .subscribe(new RxEventSubscriber(taskId));
    }

    //获取我浏览的历史信息流
    public static void fetchHistoryFeeds(final int taskId, long cursor, int pageSize){
        ApiFactory.create(BrowseApi.class)
                .getHistoryFeeds(cursor, pageSize, 20)
                .subscribe(new RxEventSubscriber(taskId));
    }

    /**
     * Reports one viewed item. Nothing is sent when no user is signed in or when playTime is zero
     * or less, so a playTime of 0 is dropped.
     */
    public static void reportHistory2(final int taskId, long newsId, long playTime){
        boolean isLogin = PassportUtil.isLogin();
        if (!isLogin) return;
        if (playTime > 0) {
            // Any exception while building or starting the call is printed and swallowed, so it
            // never reaches the caller.
            try {
                BrowseFeed feed = new BrowseFeed(newsId, playTime);
                List<BrowseFeed> list = new ArrayList<BrowseFeed>();
                list.add(feed);
                ApiFactory.create(BrowseApi.class)
                        .reportHistory(1, 0, toRequestBody(list))
                        .subscribe(new RxEventSubscriber(taskId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On success the posted event lists the newsId of every feed in list, so list should hold
     * exactly the entries sent for deletion.
     */
    public static void deleteHistory2(final int taskId, final List<BrowseFeed> list){
        ApiFactory.create(BrowseApi.class)
                .deleteHistory(0, 1, toRequestBody(list))
                .subscribe(new RxEventSubscriber(taskId) {
                    @Override
                    public void onNext(Object val) {
                        setResult((ApiResponse) val);
                    }
                    @Override
                    public void setResult(ApiResponse result) {
                        // Success needs a response, a body read as DeleteHistoryEvent, its data,
                        // the expected code and a true result. Each null check guards the cast
                        // after it, and a break anywhere in the chain falls to the failure branch.
                        super.setResult(result);
                        if (result != null &&
                                result.getResponse() != null &&
                                result.getResponse().body() != null &&
                                ((DeleteHistoryEvent)result.getResponse().body()).data != null &&
                                (((DeleteHistoryEvent)result.getResponse().body()).data).code.equals("A00000") &&
                                (((DeleteHistoryEvent)result.getResponse().body()).data).data.result) {
                            final DeleteHistoryEvent event = new DeleteHistoryEvent();
                            event.setTaskId(taskId);
                            event.setIsSuccess(true);
                            for (BrowseFeed item: list) {
                                event.ids.add(item.newsId);
                            }
                            EventBusHelper.post(event);
                        } else {
                            final DeleteHistoryEvent event = new DeleteHistoryEvent();
                            event.setTaskId(taskId);
                            event.setIsSuccess(false);
                            EventBusHelper.post(event);
                        }
                    }

                    // Errors post the same failure event as a rejected reply, so listeners handle
                    // one shape either way.
                    @Override
                    public void onError(Throwable e) {
                        final DeleteHistoryEvent event = new DeleteHistoryEvent();
                        event.setTaskId(taskId);
                        event.setIsSuccess(false);
                        EventBusHelper.post(event);
                    }

                    // Left empty, so any call the base subscriber makes to postEvent sends nothing
                    // from here.
                    @Override public void postEvent(BaseEvent baseEvent) { }
                });
    }

    /**
     * A null or empty list or a signed-out user means no request at all.
     */
    public static void reportBrowseList(final int taskId, final List<BrowseFeed> list) {
        if (CollectionUtils.isNullOrEmpty(list)
            || !PassportUtil.isLogin()) return;

        ApiFactory.create(BrowseApi.class)
                .reportHistory(1, 1, toRequestBody(list))
                .subscribe(new RxEventSubscriber(taskId));
    }
}
