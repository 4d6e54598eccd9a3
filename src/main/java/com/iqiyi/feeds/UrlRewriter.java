package com.iqiyi.feeds;

/**
 * Gives the URL a request is sent to, from the request's parts (RequestRewriter then applies the
 * parts' query, body and header changes).
 */
public interface UrlRewriter {
    String rewrite(RequestInfo requestInfo);
}
