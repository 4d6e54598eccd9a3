package com.iqiyi.feeds;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

/**
 * For APIs that return ApiCall&lt;ApiResponse&lt;T&gt;&gt;: one ApiResponse per call, holding the
 * response whatever its code, or the failure, and the body type; the stream itself never errors.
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
        return new ResultObservable<>(new AsyncCallObservable<>(call), responseType);
    }
}
