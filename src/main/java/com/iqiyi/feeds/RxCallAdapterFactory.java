package com.iqiyi.feeds;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets the Retrofit APIs return ApiCall&lt;ApiResponse&lt;T&gt;&gt;. The call runs when the ApiCall
 * is subscribed; it emits one ApiResponse, with the response or with the failure, and completes.
 */
public final class RxCallAdapterFactory extends CallAdapter.Factory {

    public static RxCallAdapterFactory create() {
        return new RxCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (!getRawType(returnType).isAssignableFrom(ApiCall.class) || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        Type inner = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (getRawType(inner) != ApiResponse.class || !(inner instanceof ParameterizedType)) {
            throw new IllegalStateException("return type must be ApiCall<ApiResponse<T>>");
        }
        return new ResponseAdapter<>(getParameterUpperBound(0, (ParameterizedType) inner));
    }

    static final class ResponseAdapter<R> implements CallAdapter<R, ApiCall<ApiResponse<R>>> {
        private final Type responseType;

        ResponseAdapter(Type responseType) {
            this.responseType = responseType;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public ApiCall<ApiResponse<R>> adapt(final Call<R> call) {
            return new ApiCall<ApiResponse<R>>() {
                @Override
                protected void subscribeActual(Observer<? super ApiResponse<R>> observer) {
                    Call<R> running = call.clone();
                    Disposable disposable = Disposables.fromAction(running::cancel);
                    observer.onSubscribe(disposable);
                    ApiResponse<R> answer;
                    try {
                        Response<R> response = running.execute();
                        answer = new ApiResponse<>(response, null, responseType);
                    } catch (Throwable error) {
                        answer = new ApiResponse<>(null, error, responseType);
                    }
                    if (!disposable.isDisposed()) {
                        observer.onNext(answer);
                        observer.onComplete();
                    }
                }
            };
        }
    }
}
