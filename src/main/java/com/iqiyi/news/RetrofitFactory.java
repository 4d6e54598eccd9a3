package com.iqiyi.news;

import com.iqiyi.feeds.ApiFactory;

import retrofit2.Retrofit;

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
}
