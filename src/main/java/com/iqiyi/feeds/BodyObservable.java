/*
 * Unwraps a stream of HTTP responses into their bodies. subscribeActual wraps the subscriber in
 * BodyObserver, which passes on the body of each 2xx response and turns a non-2xx response into an
 * HttpException error. After that error, a terminated flag keeps the upstream's later completion
 * from reaching the subscriber. It also sends any later upstream error to the global RxJava error
 * handler instead of the subscriber.
 */
package com.iqiyi.feeds;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Emits the body of each successful response; a non-2xx response ends the stream with an
 * HttpException.
 */
final class BodyObservable<T> extends ApiCall<T> {
    private final ApiCall<Response<T>> upstream;

    BodyObservable(ApiCall<Response<T>> upstream) {
        this.upstream = upstream;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        upstream.subscribe(new BodyObserver<T>(observer));
    }

    static final class BodyObserver<R> implements Observer<Response<R>> {
        private final Observer<? super R> observer;
        private boolean terminated;

        BodyObserver(Observer<? super R> observer) {
            this.observer = observer;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            observer.onSubscribe(disposable);
        }

        @Override
        public void onNext(Response<R> response) {
            if (response.isSuccessful()) {
                observer.onNext(response.body());
            } else {
                // The flag is set before the error goes out, so a later upstream onComplete or
                // onError cannot give the subscriber a second terminal event.
                terminated = true;
                Throwable t = new HttpException(response);
                try {
                    observer.onError(t);
                } catch (Throwable inner) {
                    Exceptions.throwIfFatal(inner);
                    RxJavaPlugins.onError(new CompositeException(t, inner));
                }
            }
        }

        @Override
        public void onComplete() {
            if (!terminated) {
                observer.onComplete();
            }
        }

        @Override
        public void onError(Throwable throwable) {
            if (!terminated) {
                observer.onError(throwable);
            } else {
                RxJavaPlugins.onError(new IllegalStateException("error after the stream ended", throwable));
            }
        }
    }
}
