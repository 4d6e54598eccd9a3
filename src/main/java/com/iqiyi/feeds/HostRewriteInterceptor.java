package com.iqiyi.feeds;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a request to the replacement host mapped for its host; hosts with no entry go unchanged.
 * The map is empty until hosts are put in it.
 */
public class HostRewriteInterceptor implements Interceptor {
    static final Map<String, String> hosts = new ConcurrentHashMap<>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        String host = hosts.get(url.host());
        if (!TextUtils.isEmpty(host)) {
            request = request.newBuilder().url(url.newBuilder().host(host).build()).build();
        }
        return chain.proceed(request);
    }
}
