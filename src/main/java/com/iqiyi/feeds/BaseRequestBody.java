/*
 * Base for request bodies that keeps a content-type prefix, a charset and a typed body, leaving
 * only the conversion to an okhttp body to subclasses.
 */
package com.iqiyi.feeds;

public abstract class BaseRequestBody<T> implements ContentBody {
    protected String contentType = "application/x-www-form-urlencoded; charset=";
    protected String charset = "UTF-8";
    protected T body = null;

    @Override
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public String getContentType() {
        StringBuilder sb = new StringBuilder();
        // Appends the charset to the prefix, giving "application/x-www-form-urlencoded;
        // charset=UTF-8" by default.
        return sb.append(contentType).append(getCharset()).toString();
    }

    @Override
    public void setCharset(String charset) {
        this.charset = charset;
    }

    @Override
    public String getCharset() {
        return this.charset;
    }

    public T getBody() {
        return body;
    }
}
