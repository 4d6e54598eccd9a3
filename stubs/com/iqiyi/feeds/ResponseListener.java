package com.iqiyi.feeds;

import org.velreren.net.exception.HttpException;

/**
 * Stand-in for the network library's listener (see org.velreren.net.Request in stubs/).
 */
public interface ResponseListener<T> {
    void onResponse(T response);

    void onErrorResponse(HttpException error);
}
