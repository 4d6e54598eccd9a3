/*
 * Builds the music service's Retrofit client lazily and runs its requests on the io scheduler,
 * turning each result into a bus event. post tags the event with the task id and fills it from the
 * Response. If the request fails, post marks the event unsuccessful and sets the error message. In
 * both cases the event is posted once the request ends.
 */
package com.iqiyi.news;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.iqiyi.feeds.ApiConfig;
import com.iqiyi.news.videougc.network.event.GetClassifyListEvent;
import com.iqiyi.news.videougc.venus.ClassifyListBean;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.BaseEvent;

import okhttp3.OkHttpClient;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * The music library requests. Each answer is posted on the event bus as the given event, tagged
 * with the caller's task id; a failed request posts it with success false and no data.
 */
public class MusicApi {
    /** The music library's server: the feeds host. */
    public static String baseUrl = new ApiConfig().resolve(0);

    /**
     * The cached client and the base URL it was built for; service() rebuilds both whenever
     * baseUrl has since changed.
     */
    static com.iqiyi.news.videougc.network.api.MusicApi service;
    static String serviceUrl;

    /**
     * Synchronized, so concurrent first calls end up sharing one client instead of each building
     * their own.
     */
    static synchronized com.iqiyi.news.videougc.network.api.MusicApi service() {
        if (service == null || !baseUrl.equals(serviceUrl)) {
            serviceUrl = baseUrl;
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(new OkHttpClient())
                    .addConverterFactory(new Retrofit2ConverterFactory())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(com.iqiyi.news.videougc.network.api.MusicApi.class);
        }
        return service;
    }

    public static void getClassifyList(int taskId) {
        post(service().getClassifyList(params()), new GetClassifyListEvent(), taskId);
    }

    static <T> void post(Observable<Response<T>> request, final BaseEvent<Response<T>> event, int taskId) {
        event.taskId = taskId;
        // There is no observeOn, so the event is posted from an io thread.
        request.subscribeOn(Schedulers.io()).subscribe(new Subscriber<Response<T>>() {
            @Override
            public void onNext(Response<T> response) {
                // A non-2xx answer still arrives here as a Response, so success follows
                // isSuccessful and data holds that response. onError is reached only for failures
                // such as no network or a body that cannot be converted.
                event.data = response;
                event.success = response.isSuccessful();
                event.responseCode = response.code();
            }

            @Override
            public void onError(Throwable e) {
                event.success = false;
                // String.valueOf turns a null message into the text "null".
                event.msg = String.valueOf(e.getMessage());
                EventBusHelper.post(event);
            }

            @Override
            public void onCompleted() {
                // Posting waits for completion, so data and the response code are already set when
                // subscribers see the event.
                EventBusHelper.post(event);
            }
        });
    }

    /**
     * A fresh map for each request, so entries added for one request never reach another.
     */
    static Map<String, String> params() {
        return new HashMap<>();
    }
}
