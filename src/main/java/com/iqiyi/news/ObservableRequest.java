package com.iqiyi.news;

import rx.Observable;

/**
 * Makes the request's Observable when RxAction runs it.
 */
public interface ObservableRequest {
    Observable createObservable();
}
