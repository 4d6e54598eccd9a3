package com.iqiyi.feeds;

import java.util.Map;

import okhttp3.Request;

public interface RequestInterceptor
{
    public abstract Request intercept(Request request);

    public abstract Map<String, String> getHeaders(Request request);
}
