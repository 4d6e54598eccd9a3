package com.iqiyi.feeds;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

/**
 * For APIs that return ApiCall&lt;ApiResponse&lt;T&gt;&gt;: one ApiResponse per answer, whatever its
 * code, with the body type; a call that gets no answer ends in onError.
 */
final class ApiResponseCallAdapter<R> implements CallAdapter<R, ApiCall<ApiResponse<R>>> {
    private final Type responseType;

    ApiResponseCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public ApiCall<ApiResponse<R>> adapt(Call<R> call) {
        return ApiCall.wrap(new AsyncCallObservable<>(call)
                .map(response -> new ApiResponse<>(response, null, responseType)));
    }
}
