/*
 * Turns a call that emits Retrofit Responses into one that emits ApiResponse values.
 * subscribeActual subscribes a fresh ResultObserver to the upstream for each subscriber and hands
 * it responseType, so every ApiResponse it builds knows the body type. A response becomes an
 * ApiResponse holding it, and an upstream failure becomes one holding the throwable, followed by
 * completion.
 */
package com.iqiyi.feeds;

import java.lang.reflect.Type;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import retrofit2.Response;

/**
 * Emits every outcome of the call as an ApiResponse: the response, whatever its code, or the
 * failure, so the stream itself never errors.
 */
final class ResultObservable<T> extends ApiCall<ApiResponse<T>> {
    private final ApiCall<Response<T>> upstream;
    /** The body type the answers carry. */
    final Type responseType;

    ResultObservable(ApiCall<Response<T>> upstream, Type responseType) {
        this.upstream = upstream;
        this.responseType = responseType;
    }

    @Override
    protected void subscribeActual(Observer<? super ApiResponse<T>> observer) {
        // Each subscription gets its own ResultObserver, so subscribers share no state.
        upstream.subscribe(new ResultObserver<T>(observer, responseType));
    }

    static final class ResultObserver<R> implements Observer<Response<R>> {
        private final Observer<? super ApiResponse<R>> observer;
        private final Type responseType;

        ResultObserver(Observer<? super ApiResponse<R>> observer, Type responseType) {
            this.observer = observer;
            this.responseType = responseType;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            observer.onSubscribe(disposable);
        }

        @Override
        public void onNext(Response<R> response) {
            observer.onNext(new ApiResponse<R>(response, null, responseType));
        }

        @Override
        public void onError(Throwable throwable) {
            try {
                // The failure is passed on as a value with a null response. Only when the
                // downstream onNext itself throws does that exception go out as an error. If that
                // throws as well, fatal errors are rethrown and the rest reach RxJavaPlugins as
                // one CompositeException.
                observer.onNext(new ApiResponse<R>(null, throwable, responseType));
            } catch (Throwable t) {
                try {
                    observer.onError(t);
                } catch (Throwable inner) {
                    Exceptions.throwIfFatal(inner);
                    RxJavaPlugins.onError(new CompositeException(t, inner));
                }
                // Returning here skips onComplete, so the downstream never gets both onError and
                // onComplete.
                return;
            }
            // After a converted failure the stream ends normally.
            observer.onComplete();
        }

        @Override
        public void onComplete() {
            observer.onComplete();
        }
    }
}
