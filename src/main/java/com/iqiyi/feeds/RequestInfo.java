/*
 * Snapshot of an outgoing OkHttp request and its library request, passed to a URL rewriter. It
 * keeps the URL, the parsed Uri and the method. POST parameters are collected from the library
 * request on first access and are returned read-only.
 */
package com.iqiyi.feeds;

import android.net.Uri;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class RequestInfo {

    private String url;
    private Map<String, String> queryParams;
    private Map<String, String> headerParams;
    private Map<String, String> bodyParams;

    private Map<String, String> postParams;
    private Map<String, String> cachedQuery;
    private Map<String, String> mutableBody;
    private Uri uri;

    private String method;
    private org.velreren.net.Request netRequest;
    private okhttp3.Request okRequest;

    RequestInfo(okhttp3.Request okRequest, org.velreren.net.Request netRequest) {
        init(okRequest, netRequest);
    }

    /**
     * Copies the params only for POST requests; any other method, or null params, gives an empty
     * map.
     */
    private Map<String, String> collectPostParams(org.velreren.net.Request request) {
        Map<String, String> params = new HashMap<>();
        if (request.getMethod().equals(org.velreren.net.Request.Method.POST)) {
            if (request.getParams() != null) {
                params.putAll(request.getParams());
            }
        }

        return params;
    }

    /**
     * Resets the cached maps so each init starts with fresh lazy state.
     */
    private void init(okhttp3.Request okRequest, org.velreren.net.Request netRequest) {

        this.okRequest = okRequest;
        this.netRequest = netRequest;
        this.url = okRequest.url().toString();

        this.uri = Uri.parse(this.url);
        this.method = okRequest.method();
        this.mutableBody = null;
        this.cachedQuery = null;
        this.postParams = null;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getPostParams() {
        // Computed once and cached; callers receive an unmodifiable view.
        if (postParams == null) postParams = collectPostParams(netRequest);
        return Collections.unmodifiableMap(postParams);
    }

    public Map<String, String> getHeaderParams() {
        return headerParams;
    }

    public Map<String, String> getQueryParams() {
        return queryParams;
    }

    public Map<String, String> getBodyParams() {
        return bodyParams;
    }
}
