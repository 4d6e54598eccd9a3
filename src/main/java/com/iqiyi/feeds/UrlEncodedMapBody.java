/*
 * Encodes a string map as an application/x-www-form-urlencoded body, stored as bytes when
 * constructed.
 */
package com.iqiyi.feeds;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UrlEncodedMapBody extends BaseRequestBody<byte[]> {

    public UrlEncodedMapBody(Map<String, String> params) {
        // Null or empty maps give a null body. Encoding uses the charset at construction time,
        // UTF-8 from the field initializer, so a later setCharset changes only the content type,
        // not the bytes.
        body = (params != null && params.size() > 0) ? encodeForm(params, getCharset()) : null;
    }

    private byte[] encodeForm(Map<String, String> params, String charset) {
        StringBuilder encodedForm = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedForm.append(URLEncoder.encode(entry.getKey(), charset));
                encodedForm.append('=');
                encodedForm.append(URLEncoder.encode(entry.getValue(), charset));
                // Every pair ends with '&', so {"a":"1 2"} encodes to "a=1+2&".
                encodedForm.append('&');
            }
            return encodedForm.toString().getBytes(charset);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + charset, uee);
        }
    }

    @Override
    public RequestBody toRequestBody() {
        return RequestBody.create(MediaType.parse(getContentType()), getBody());
    }
}
