/*
 * Serialises a request object to JSON with FastJsonUtils and wraps it in an OkHttp RequestBody of
 * type application/json with the UTF-8 charset. convert is the Retrofit entry point and casts its
 * argument to T unchecked.
 */
package com.iqiyi.feeds;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class JsonRequestConverter<T> implements Converter {


    static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");

    public RequestBody toRequestBody(T obj) throws IOException {
        String requestBody = FastJsonUtils.toJson(obj);
        return RequestBody.create(mediaType, requestBody);
    }

    // retrofit2.Converter methods
    @Override
    public Object convert(Object obj) throws IOException {
        return toRequestBody((T) obj);
    }
}
