/*
 * Contract for bodies with a content type and charset that convert into an okhttp RequestBody.
 */
package com.iqiyi.feeds;

import okhttp3.RequestBody;

public interface ContentBody {
    void setContentType(String contentType);
    String getContentType();

    void setCharset(String charset);
    String getCharset();

    RequestBody toRequestBody();
}
