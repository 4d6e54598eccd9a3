/*
 * Turns a Retrofit call into an observable. Each subscription clones the call, hands the observer
 * a CallCallback as its Disposable, and enqueues the clone unless the observer disposed it in
 * onSubscribe. The callback then delivers one Response through onNext and onComplete, or a failure
 * through onError. Disposing cancels that clone, and callbacks that arrive after that are dropped.
 */
package com.iqiyi.feeds;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Enqueues a copy of the Retrofit call on OkHttp's dispatcher and emits its Response from there,
 * so subscribing never blocks the caller's thread.
 */
final class AsyncCallObservable<T> extends ApiCall<Response<T>> {
    private final Call<T> originalCall;

    AsyncCallObservable(Call<T> originalCall) {
        this.originalCall = originalCall;
    }

    @Override
    protected void subscribeActual(Observer<? super Response<T>> observer) {
        // A Retrofit Call can run only once, so every subscriber gets its own clone and the
        // observable can be subscribed again.
        Call<T> call = originalCall.clone();
        CallCallback<T> callback = new CallCallback<>(call, observer);
        observer.onSubscribe(callback);
        // The observer may dispose inside onSubscribe; the request is then never sent.
        if (!callback.isDisposed()) {
            call.enqueue(callback);
        }
    }

    static final class CallCallback<T> implements Disposable, Callback<T> {
        private final Call<?> call;
        private final Observer<? super Response<T>> observer;
        private volatile boolean disposed;
        /**
         * Set just before onComplete, so an exception thrown by onComplete goes to RxJavaPlugins
         * instead of reaching the observer as a second terminal event.
         */
        boolean terminated = false;

        CallCallback(Call<?> call, Observer<? super Response<T>> observer) {
            this.call = call;
            this.observer = observer;
        }

        /**
         * Any HTTP status lands here, so error statuses arrive as a normal Response through
         * onNext.
         */
        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if (disposed) {
                return;
            }
            try {
                observer.onNext(response);
                if (!disposed) {
                    terminated = true;
                    observer.onComplete();
                }
            } catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                if (terminated) {
                    RxJavaPlugins.onError(t);
                } else if (!disposed) {
                    try {
                        observer.onError(t);
                    } catch (Throwable inner) {
                        Exceptions.throwIfFatal(inner);
                        RxJavaPlugins.onError(new CompositeException(t, inner));
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // Dispose cancels the call, which ends in onFailure; the cancel check keeps that from
            // reaching the observer as an error.
            if (call.isCanceled()) {
                return;
            }
            try {
                observer.onError(t);
            } catch (Throwable inner) {
                Exceptions.throwIfFatal(inner);
                RxJavaPlugins.onError(new CompositeException(t, inner));
            }
        }

        @Override
        public void dispose() {
            disposed = true;
            call.cancel();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
