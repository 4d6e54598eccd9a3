/*
 * Holds a request body value with its content type, charset and body kind, and formats the
 * Content-Type header from them; the three-argument constructor defaults the charset to UTF-8.
 */
package com.velreren.net.adapter;

import android.text.TextUtils;

public class PostBody<T> {

    T value = null;
    String contentType = null;
    String charset = null;
    BodyType bodyType;

    public enum BodyType {
        STRING_BODY,
        JSON_BODY,
        BYTE_ARRAY_BODY,
        FORM_BODY,
        POST_FILE_BODY;
    }

    public PostBody(T value, String contentType, BodyType type) {
        this(value, contentType, "UTF-8", type);
    }

    public PostBody(T value, String contentType, String charset, BodyType type) {
        this.value = value;
        this.contentType = contentType;
        this.charset = charset;
        this.bodyType = type;
    }

    public T getValue() {
        return value;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCharset() {
        return charset;
    }

    public BodyType getBodyType() {
        return bodyType;
    }

    /**
     * Gives null without a content type, the bare type without a charset, and otherwise, for
     * example, application/json; charset=UTF-8.
     */
    public String getContentTypeHeader() {
        if (TextUtils.isEmpty(contentType)) {
            return null;
        }

        if (TextUtils.isEmpty(charset)) {
            return contentType;
        }

        return contentType + "; charset=" + charset;
    }
}
