/*
 * Turns any RxJava observable source into an ApiCall and keeps it one through the chain. Each
 * factory method and each overridden operator calls RxJava's own version and passes the result
 * through wrap, so a chain such as subscribeOn, flatMap, observeOn still yields an ApiCall.
 */
package com.iqiyi.feeds;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

/**
 * The app's observable: what its Retrofit APIs return and its Rx chains pass on. RxJava 2 does
 * the work; the operators below keep the chain an ApiCall.
 */
public abstract class ApiCall<T> extends Observable<T> implements RxObservableSource<T> {

    public static <T> ApiCall<T> wrap(final ObservableSource<T> source) {
        // A source that is already an ApiCall comes back as is, so wrapping twice adds no extra
        // layer.
        if (source instanceof ApiCall) {
            return (ApiCall<T>) source;
        }
        return new ApiCall<T>() {
            @Override
            protected void subscribeActual(io.reactivex.Observer<? super T> observer) {
                // Each subscription goes straight to the source, with nothing added in between.
                source.subscribe(observer);
            }
        };
    }

    /** A call that runs the task on each subscription, on the subscribing scheduler. */
    public static <T> ApiCall<T> create(final Task<T> task) {
        // Runs the task again for each subscriber and passes its emitter calls to RxJava;
        // complete() and onComplete() both end the stream.
        return wrap(Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(final ObservableEmitter<T> emitter) throws Exception {
                task.subscribe(new Emitter<T>() {
                    @Override
                    public void onNext(T value) {
                        emitter.onNext(value);
                    }

                    @Override
                    public void onError(Throwable error) {
                        emitter.onError(error);
                    }

                    @Override
                    public void onComplete() {
                        emitter.onComplete();
                    }

                    @Override
                    public void complete() {
                        emitter.onComplete();
                    }
                });
            }
        }));
    }

    public static <T> ApiCall<T> just(T item) {
        return wrap(Observable.just(item));
    }

    public static <T> ApiCall<T> error(Throwable error) {
        return wrap(Observable.<T>error(error));
    }

    @SafeVarargs
    public static <T> ApiCall<T> of(T... items) {
        // With no items this gives an empty stream that completes at once.
        return wrap(Observable.fromArray(items));
    }

    /**
     * Here and in the next three operators, RxJava's result is wrapped again, so the caller keeps
     * the ApiCall type.
     */
    public final ApiCall<T> subscribeOn(Scheduler scheduler) {
        return wrap(super.subscribeOn(scheduler));
    }

    public final ApiCall<T> observeOn(Scheduler scheduler) {
        return wrap(super.observeOn(scheduler));
    }

    public final ApiCall<T> doOnNext(FeedConsumer<? super T> onNext) {
        return wrap(super.doOnNext(onNext));
    }

    public final <R> ApiCall<R> flatMap(RxFunction<? super T, ? extends ObservableSource<? extends R>> mapper) {
        return wrap(super.flatMap(mapper));
    }

    /** Runs onSuccess for each item, as the Single-style APIs call it. */
    public final ApiCall<T> doOnSuccess(FeedConsumer<? super T> onSuccess) {
        return doOnNext(onSuccess);
    }

    /**
     * Errors when the stream ends empty or gives more than one item.
     */
    public final Single<T> toSingle() {
        return singleOrError();
    }

    /**
     * Takes the first item; an empty stream gives an empty Maybe.
     */
    public final Maybe<T> toMaybe() {
        return firstElement();
    }

    /**
     * Drops every item and passes on only completion or the error.
     */
    public final Completable toCompletable() {
        return ignoreElements();
    }
}
