/*
 * Builds an okhttp3 form-data multipart body from files, each sent as application/octet-stream,
 * and plain text fields.
 */
package com.iqiyi.feeds;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Stand-in for the network library's multipart body (see org.velreren.net.Request in stubs/),
 * built on okhttp3's MultipartBody.
 */
public class MultipartBody {
    private final okhttp3.MultipartBody body;

    private MultipartBody(okhttp3.MultipartBody body) {
        this.body = body;
    }

    public RequestBody toRequestBody() {
        return body;
    }

    public static class Builder {
        private final okhttp3.MultipartBody.Builder builder =
                new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM);

        public Builder addFile(String name, String fileName, File file) {
            builder.addFormDataPart(name, fileName,
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
            return this;
        }

        public Builder addField(String name, String value) {
            builder.addFormDataPart(name, value);
            return this;
        }

        public MultipartBody build() {
            return new MultipartBody(builder.build());
        }
    }
}
