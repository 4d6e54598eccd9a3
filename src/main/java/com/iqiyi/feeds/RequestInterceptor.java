/*
 * Hooks for OkHttp requests: one supplies parameters for a request, and the other returns a
 * decorated request.
 */
package com.iqiyi.feeds;

import java.util.Map;

import okhttp3.Request;

public interface RequestInterceptor
{
    public abstract Map<String, String> getParams(Request request);

    public abstract Request decorateRequest(Request request);
}
