package com.iqiyi.feeds;

/** The answer to a {@link PayRequest}: the parsed reply, or what kept it from coming. */
public interface PayRequestCallback<T> {
    void onResponse(T result);

    void onErrorResponse(PayHttpException error);
}
