/*
 * Chooses a Retrofit CallAdapter from an API method's declared return type. Completable gets a
 * fixed adapter, and ApiCall<ApiResponse<Foo>> gets a dedicated ApiResponseCallAdapter. The
 * remaining ApiCall, Flowable, Single and Maybe types get an RxCallAdapter whose flags choose
 * between emitting the body, the Response or an ApiResponse. Any other return type yields null, so
 * Retrofit moves on to its next factory.
 */
package com.iqiyi.feeds;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets Retrofit APIs return ApiCall (or Flowable, Single, Maybe, Completable). Calls are enqueued
 * on OkHttp's dispatcher, so subscribing on the main thread is safe. ApiCall&lt;Foo&gt; emits the
 * body, ApiCall&lt;Response&lt;Foo&gt;&gt; the response, ApiCall&lt;ApiResponse&lt;Foo&gt;&gt; every outcome as
 * an ApiResponse.
 */
public final class RxCallAdapterFactory extends CallAdapter.Factory {

    /**
     * The constructor is private, so this is the only way to get an instance.
     */
    public static RxCallAdapterFactory create() {
        return new RxCallAdapterFactory();
    }

    private RxCallAdapterFactory() {
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> rawType = getRawType(returnType);
        if (rawType == Completable.class) {
            // Completable carries no element type, so Void is used and no parameterization is
            // checked.
            return new RxCallAdapter<Void>(Void.class, null, true, false, true, false, false, false, true);
        }
        boolean isFlowable = rawType == Flowable.class;
        boolean isSingle = rawType == Single.class;
        boolean isMaybe = rawType == Maybe.class;
        if (rawType != ApiCall.class && !isFlowable && !isSingle && !isMaybe) {
            return null;
        }
        // A raw ApiCall, Flowable, Single or Maybe gives no element type to convert to, so it
        // fails when the adapter is created.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException(rawType.getSimpleName() + " return type must be parameterized as "
                    + rawType.getSimpleName() + "<Foo> or " + rawType.getSimpleName() + "<? extends Foo>");
        }
        // For a wildcard such as ApiCall<? extends Foo>, the upper bound Foo is used.
        Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
        Class<?> rawObservableType = getRawType(observableType);
        // Only ApiCall takes this path. Flowable<ApiResponse<Foo>> and the others fall through to
        // RxCallAdapter with isResult set.
        if (rawType == ApiCall.class && rawObservableType == ApiResponse.class) {
            if (!(observableType instanceof ParameterizedType)) {
                throw new IllegalStateException("ApiResponse must be parameterized as ApiResponse<Foo>");
            }
            return new ApiResponseCallAdapter<>(getParameterUpperBound(0, (ParameterizedType) observableType));
        }
        Type responseType;
        boolean isResult = false;
        boolean isSimple = false;
        // For example, Single<Response<User>> gives responseType User with isResult and isSimple
        // false, and Single<User> gives User with isSimple true.
        if (rawObservableType == Response.class || rawObservableType == ApiResponse.class) {
            if (!(observableType instanceof ParameterizedType)) {
                throw new IllegalStateException(rawObservableType.getSimpleName() + " must be parameterized as "
                        + rawObservableType.getSimpleName() + "<Foo>");
            }
            responseType = getParameterUpperBound(0, (ParameterizedType) observableType);
            isResult = rawObservableType == ApiResponse.class;
        } else {
            responseType = observableType;
            isSimple = true;
        }
        return new RxCallAdapter<Object>(responseType, null, true, isResult, isSimple, isFlowable, isSingle, isMaybe, false);
    }
}
