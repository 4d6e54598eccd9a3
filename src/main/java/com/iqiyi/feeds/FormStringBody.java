/*
 * Wraps an already encoded form string as a form-urlencoded okhttp body in UTF-8.
 */
package com.iqiyi.feeds;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FormStringBody extends BaseRequestBody<String> {

    public FormStringBody(String body) {
        this.body = body;
        contentType = "application/x-www-form-urlencoded; charset=";
        charset = "UTF-8";
    }

    @Override
    public RequestBody toRequestBody() {
        // The string is sent as given; it is not encoded here.
        return RequestBody.create(MediaType.parse(getContentType()), getBody());
    }
}
