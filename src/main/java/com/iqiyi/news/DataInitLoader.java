/*
 * Fetches the data-init bean over Retrofit, subscribed on an io thread, and answers through
 * EventBusHelper with a DataInitEvent carrying the caller's task id. The event holds either the
 * bean or, on error, null data with success set to false. No observeOn is set, so the posts happen
 * off the main thread.
 */
package com.iqiyi.news;

import com.iqiyi.feeds.ApiConfig;
import com.iqiyi.news.network.api.InitApi;

import java.util.HashMap;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

import venus.datainit.DataInitBean;

/**
 * Loads the data-init bean from the feeds host and posts it as a DataInitEvent of the task id.
 */
public class DataInitLoader {
    public static void loadData(final int taskId) {
        // The base host is whatever ApiConfig resolves for 0, and the request sends an empty
        // parameter map.
        String host = new ApiConfig().resolve(0);
        RetrofitFactory.getRetrofit(host).create(InitApi.class)
                .dataInit(new HashMap<String, String>())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<DataInitBean>() {
                    @Override
                    public void call(DataInitBean bean) {
                        EventBusHelper.post(new DataInitEvent(taskId, bean));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        DataInitEvent event = new DataInitEvent(taskId, null);
                        event.setIsSuccess(false);
                        EventBusHelper.post(event);
                    }
                });
    }
}
