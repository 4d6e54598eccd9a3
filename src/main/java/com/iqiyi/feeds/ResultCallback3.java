package com.iqiyi.feeds;

public interface ResultCallback3<T> {
    void onSuccess(T t);

    void onError(String code);
}
