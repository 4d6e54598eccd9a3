/*
 * Wraps a JSON string as an okhttp body typed "application/json; charset=UTF-8" unless the type or
 * charset is changed afterwards.
 */
package com.iqiyi.feeds;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class JsonBody extends BaseRequestBody<String> {
    public JsonBody(String body) {
        this.body = body;
        contentType = "application/json; charset=";
        charset = "UTF-8";
    }

    @Override
    public RequestBody toRequestBody() {
        return RequestBody.create(MediaType.parse(getContentType()), getBody());
    }
}
