package com.iqiyi.feeds;

import java.util.List;
import java.util.Map;

import org.velreren.net.exception.HttpException;

/**
 * Stand-in for the network library's listener that also gets the response headers (see
 * org.velreren.net.Request in stubs/).
 */
public interface ResponseWithHeadersListener<T> {
    void onResponse(T response, Map<String, List<String>> headers);

    void onError(HttpException error);
}
