package com.iqiyi.feeds;

import java.lang.reflect.Type;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import retrofit2.Response;

/**
 * Emits every outcome of the call as a Result item: the response, whatever its code, or the
 * failure, so the stream itself never errors.
 */
final class ResultObservable<T> extends ApiCall<ResultObservable.Result<T>> {
    private final ApiCall<Response<T>> upstream;
    /** The body type the results carry. */
    final Type responseType;

    ResultObservable(ApiCall<Response<T>> upstream, Type responseType) {
        this.upstream = upstream;
        this.responseType = responseType;
    }

    @Override
    protected void subscribeActual(Observer<? super Result<T>> observer) {
        upstream.subscribe(new ResultObserver<T>(observer));
    }

    /**
     * One outcome of a call: response() is null exactly when error() is not.
     */
    public static final class Result<T> {
        private final Response<T> response;
        private final Throwable error;

        Result(Response<T> response, Throwable error) {
            this.response = response;
            this.error = error;
        }

        public Response<T> response() {
            return response;
        }

        public Throwable error() {
            return error;
        }

        public boolean isError() {
            return error != null;
        }
    }

    static final class ResultObserver<R> implements Observer<Response<R>> {
        private final Observer<? super Result<R>> observer;

        ResultObserver(Observer<? super Result<R>> observer) {
            this.observer = observer;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            observer.onSubscribe(disposable);
        }

        @Override
        public void onNext(Response<R> response) {
            observer.onNext(new Result<R>(response, null));
        }

        @Override
        public void onError(Throwable throwable) {
            try {
                observer.onNext(new Result<R>(null, throwable));
            } catch (Throwable t) {
                try {
                    observer.onError(t);
                } catch (Throwable inner) {
                    Exceptions.throwIfFatal(inner);
                    RxJavaPlugins.onError(new CompositeException(t, inner));
                }
                return;
            }
            observer.onComplete();
        }

        @Override
        public void onComplete() {
            observer.onComplete();
        }
    }
}
