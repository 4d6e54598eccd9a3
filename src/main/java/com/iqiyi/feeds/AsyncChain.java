/*
 * Runs an AsyncAction inside an RxJava Single. create defers the action until subscribe, and its
 * emitter forwards one result to the Single. subscribeOn replaces the held Single, so it must come
 * before subscribe to take effect.
 */
package com.iqiyi.feeds;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.internal.functions.Functions;

/**
 * Runs one AsyncAction on a scheduler: AsyncChain.create(action).subscribeOn(RxSchedulers.io()).subscribe().
 */
public class AsyncChain<T> {
    private Single<T> single;

    private AsyncChain(Single<T> single) {
        this.single = single;
    }

    public static <T> AsyncChain<T> create(final AsyncAction<T> action) {
        return new AsyncChain<>(Single.create(new SingleOnSubscribe<T>() {
            @Override
            public void subscribe(final SingleEmitter<T> emitter) throws Exception {
                // An exception thrown by execute is caught by Single.create and delivered as an
                // error.
                action.execute(new AsyncEmitter<T>() {
                    @Override
                    public void onSuccess(T value) {
                        emitter.onSuccess(value);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // tryOnError drops an error that comes after the Single has finished or
                        // was disposed, instead of passing it to the global RxJava error handler.
                        emitter.tryOnError(error);
                    }
                });
            }
        }));
    }

    public AsyncChain<T> subscribeOn(Scheduler scheduler) {
        // Changes this chain in place and returns it, so the calls can be chained.
        single = single.subscribeOn(scheduler);
        return this;
    }

    /** Starts the action; its result and errors are not observed. */
    public void subscribe() {
        single.subscribe(Functions.<T>emptyConsumer(), Functions.<Throwable>emptyConsumer());
    }
}
