package com.iqiyi.news;

import com.iqiyi.feeds.ApiFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import venus.feed.BaseData;
import venus.feed.FeedRelateInfo;

/**
 * The older version's entry to the network clients: the live ApiFactory's per-host clients (with
 * its signing and interceptors) and its task ids, which every caller takes fresh under one of
 * several names.
 */
public class RetrofitFactory {

    public static ApiFactory.Builder forBaseUrl(String baseUrl) {
        return ApiFactory.builder().baseUrl(baseUrl);
    }

    public static Retrofit getRetrofit(String host) {
        return ApiFactory.getInstance().getClient(host).getRetrofit();
    }

    public static int nextTaskId() {
        return ApiFactory.getInstance().nextTaskId();
    }

    public static int newTaskId() {
        return nextTaskId();
    }

    public static int getTaskId() {
        return nextTaskId();
    }

    public static int nextSubscriptionId() {
        return nextTaskId();
    }

    public static int getSubscriptionId() {
        return nextTaskId();
    }

    private static final RetrofitFactory instance = new RetrofitFactory();

    public static RetrofitFactory getInstance() {
        return instance;
    }

    static <T> T oldApi(Class<T> api) {
        return forBaseUrl(ServerConfig.getInstance().baseUrl).create(api);
    }

    /**
     * Asks for a feed's latest counts (FeedRelateInfo.FIELDS); a VoteUpdateEvent brings them to
     * the pages that show the feed. A failed request posts nothing.
     */
    public void requestFeedDetail(int taskId, final long newsId) {
        Observable<BaseData<FeedRelateInfo>> call = oldApi(com.iqiyi.news.network.api.FeedApi.class)
                .getFeedRelateInfo(newsId, FeedRelateInfo.FIELDS, new HashMap<String, String>());
        call.subscribeOn(Schedulers.io()).subscribe(new Subscriber<BaseData<FeedRelateInfo>>() {
            @Override
            public void onNext(BaseData<FeedRelateInfo> answer) {
                if (answer != null && answer.data != null) {
                    EventBus.getDefault().post(new VoteUpdateEvent(newsId, answer.data));
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Asks whether the user follows the uploader uid (fields "isFollowed", with "weMedia" for its
     * profile too); the FollowInfoBean comes as a FollowStatusResult. from names the asking page.
     */
    public static void requestFollowInfo(int taskId, final String uid, final String fields, String from) {
        final Map<String, String> params = new HashMap<>();
        params.put("from", from);
        AppContextHolder.execute(taskId, FollowStatusResult.class, new ObservableRequest() {
            @Override
            public Observable createObservable() {
                return oldApi(com.iqiyi.news.network.api.WeMediaApi.class).followInfo(uid, fields, params);
            }
        });
    }
}
