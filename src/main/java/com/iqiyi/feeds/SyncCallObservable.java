/*
 * Turns one Retrofit call into an observable that runs a fresh clone of the call synchronously on
 * the subscribing thread at each subscription, then emits the Response and completes. The
 * CallDisposable given to the observer lets a downstream dispose cancel the running request, and
 * once it is disposed no further signal reaches the observer.
 */
package com.iqiyi.feeds;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Runs a copy of the Retrofit call on the subscribing thread and emits its Response.
 */
final class SyncCallObservable<T> extends ApiCall<Response<T>> {
    private final Call<T> originalCall;

    SyncCallObservable(Call<T> originalCall) {
        this.originalCall = originalCall;
    }

    @Override
    protected void subscribeActual(Observer<? super Response<T>> observer) {
        // Cloned because a Retrofit Call may execute only once, so each subscription needs its own
        // copy.
        Call<T> call = originalCall.clone();
        CallDisposable disposable = new CallDisposable(call);
        observer.onSubscribe(disposable);
        if (disposable.isDisposed()) {
            return;
        }
        boolean terminated = false;
        try {
            Response<T> response = call.execute();
            if (!disposable.isDisposed()) {
                observer.onNext(response);
            }
            if (!disposable.isDisposed()) {
                // Set before onComplete so that an exception thrown by onComplete goes to
                // RxJavaPlugins instead of reaching onError after a terminal signal.
                terminated = true;
                observer.onComplete();
            }
        } catch (Throwable t) {
            Exceptions.throwIfFatal(t);
            if (terminated) {
                RxJavaPlugins.onError(t);
            } else if (!disposable.isDisposed()) {
                try {
                    observer.onError(t);
                } catch (Throwable inner) {
                    Exceptions.throwIfFatal(inner);
                    RxJavaPlugins.onError(new CompositeException(t, inner));
                }
            }
        }
    }

    static final class CallDisposable implements Disposable {
        private final Call<?> call;
        private volatile boolean disposed;

        CallDisposable(Call<?> call) {
            this.call = call;
        }

        @Override
        public void dispose() {
            disposed = true;
            // Cancelling makes a blocked execute throw; the catch then sees the disposed flag and
            // drops that error.
            call.cancel();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
