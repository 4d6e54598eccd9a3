package com.iqiyi.feeds;

/**
 * What a flatMap step of the app's Rx chains hands on; every ApiCall is one.
 */
public interface RxObservableSource<T> extends io.reactivex.ObservableSource<T> {
}
