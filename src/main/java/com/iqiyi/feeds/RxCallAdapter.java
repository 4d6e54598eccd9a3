/*
 * Adapts a Retrofit Call into an ApiCall, or into a Flowable, Single, Maybe or Completable,
 * depending on flags fixed at construction.
 */
package com.iqiyi.feeds;

import io.reactivex.BackpressureStrategy;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;

final class RxCallAdapter<R> implements CallAdapter<R, Object> {
    private final Type responseType;
    private final Scheduler scheduler;
    private final boolean isAsync;
    private final boolean isResult;
    private final boolean isSimple;
    private final boolean isFlowable;
    private final boolean isSingle;
    private final boolean isMaybe;
    private final boolean isCompletable;

    RxCallAdapter(Type responseType, Scheduler scheduler, boolean isAsync, boolean isResult,
                  boolean isSimple, boolean isFlowable, boolean isSingle, boolean isMaybe,
                  boolean isCompletable) {
        this.responseType = responseType;
        this.scheduler = scheduler;
        this.isAsync = isAsync;
        this.isResult = isResult;
        this.isSimple = isSimple;
        this.isFlowable = isFlowable;
        this.isSingle = isSingle;
        this.isMaybe = isMaybe;
        this.isCompletable = isCompletable;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public Object adapt(Call<R> call) {
        ApiCall<Response<R>> apiCall;
        if (isAsync) {
            apiCall = new AsyncCallObservable<>(call);
        } else {
            apiCall = new SyncCallObservable<>(call);
        }

        ApiCall<?> rxApiCall;
        if (isResult) {
            rxApiCall = new ResultObservable<>(apiCall, responseType);
        } else if (isSimple) {
            rxApiCall = new BodyObservable<>(apiCall);
        } else {
            rxApiCall = apiCall;
        }

        if (scheduler != null) {
            rxApiCall = rxApiCall.subscribeOn(scheduler);
        }

        if (isFlowable) {
            // LATEST keeps only the newest item when downstream demand lags.
            return rxApiCall.toFlowable(BackpressureStrategy.LATEST);
        }
        if (isSingle) {
            return rxApiCall.toSingle();
        }
        if (isMaybe) {
            return rxApiCall.toMaybe();
        }
        if (isCompletable) {
            return rxApiCall.toCompletable();
        }
        return rxApiCall;
    }
}
