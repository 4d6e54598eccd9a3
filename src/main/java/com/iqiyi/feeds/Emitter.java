package com.iqiyi.feeds;

/**
 * Hands a Task's items, its error or its end to the ApiCall it runs in.
 */
public interface Emitter<T> extends io.reactivex.Emitter<T> {
    /** The same as onComplete. */
    void complete();
}
