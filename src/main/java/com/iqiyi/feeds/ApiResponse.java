package com.iqiyi.feeds;

import java.lang.reflect.Type;

import retrofit2.Response;

/**
 * One answer of an API call: the raw Retrofit response (null when the call failed before one
 * came), the failure if any, and the type its body was read as.
 */
public class ApiResponse<T> {
    private final Response<T> response;
    private final Throwable error;
    private final Type responseType;

    public ApiResponse(Response<T> response, Throwable error, Type responseType) {
        this.response = response;
        this.error = error;
        this.responseType = responseType;
    }

    public Response<T> getResponse() {
        return response;
    }

    public Response<T> response() {
        return response;
    }

    public Throwable error() {
        return error;
    }

    public Type getResponseType() {
        return responseType;
    }
}
