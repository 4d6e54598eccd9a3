package com.iqiyi.news;

import rx.Subscriber;

/**
 * A subscriber for fire-and-forget streams: results are dropped, an error is printed.
 */
public class BaseSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(T t) {
    }
}
