/*
 * OkHttp interceptor that, when verbose logging is enabled for NetLog.TAG, builds one text block
 * and writes it with NetLog.v. The block holds the route, the request line and headers, and the
 * response status, headers and timing. Logging is decided once per call, and the same builder
 * gathers both the request and response parts, so a single entry is emitted at the end or on
 * failure. Bodies are never read; the block only notes whether they exist or are encoded.
 */
package com.iqiyi.feeds;

import android.util.Log;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Route;
import okhttp3.internal.http.HttpHeaders;

public class HttpLoggingInterceptor implements Interceptor {

    /**
     * Renders the throwable's full stack trace as a string. The writer is closed in finally even
     * if printing fails.
     */
    private String stackTraceOf(Throwable ex) {
        StringWriter stack = new StringWriter();
        PrintWriter pw = new PrintWriter(stack);

        try {
            ex.printStackTrace(pw);
            return stack.toString();
        } finally {
            pw.close();
        }
    }

    /**
     * True when a Content-Encoding header is present with any value other than identity, compared
     * case-insensitively. For example, gzip yields true and a missing header yields false.
     */
    private boolean hasEncodedBody(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Checked once so the request and response halves agree. When it is false the builder
        // stays empty and only the call and the timing run.
        boolean shouldLogging = Log.isLoggable(NetLog.TAG, Log.VERBOSE);
        StringBuilder builder = new StringBuilder();
        boolean requestHasBody = false;

        if (shouldLogging) {
            builder.ensureCapacity(512);
            Connection connection = chain.connection();
            // When no connection is available, the protocol shown defaults to HTTP/1.1 and the
            // route line is skipped.
            Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;

            if (connection != null) {
                Route route = connection.route();
                builder.append("\n");
                builder.append("Route=(")
                        .append("address:")
                        .append(route.address().url())
                        .append(", ")
                        .append("proxy:")
                        .append(route.proxy())
                        .append(", ")
                        .append("inetSocketAddress:")
                        .append(route.socketAddress())
                        .append(')');
            }

            builder.append("\n").append("---> ")
                    .append(request.method())
                    .append(' ')
                    .append(request.url())
                    .append(' ')
                    .append(protocol)
                    .append('\n');
            RequestBody requestBody = request.body();
            requestHasBody = requestBody != null;
            if (requestHasBody) {
                if (requestBody.contentType() != null) {
                    builder.append("Content-Type: " + requestBody.contentType())
                            .append('\n');
                }

                // A length of -1 means it is unknown, so no Content-Length line is written.
                if (requestBody.contentLength() != -1L) {
                    builder.append("Content-Length: " + requestBody.contentLength())
                            .append('\n');
                }
            }
            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                // logs Content-Type and Content-Length before
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    builder.append(name)
                            .append(": ")
                            .append(headers.value(i))
                            .append('\n');
                }
            }
            builder.append("---> END ")
                    .append(request.method());

            // This marker only notes the encoding; body bytes are never logged.
            if (requestHasBody && hasEncodedBody(request.headers())) {
                builder.append(" (encoded body)");
            }
            builder.append("\n\n");
        }

        // The timing covers only chain.proceed, so it includes later interceptors and the network
        // exchange but not the logging above.
        long startNanos = System.nanoTime();
        Response response;

        try {
            response = chain.proceed(request);
        } catch (Throwable ex) {
            if (shouldLogging)
                NetLog.v("%s",
                        builder.append("<--- HTTP FAILED WITH EXCEPTION: \n")
                                .append(stackTraceOf(ex)).toString());
            // The exception is rethrown unchanged after logging, so callers see the original
            // failure.
            throw ex;
        }

        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos);
        // A null response from the chain is logged and then returned as it is.
        if (response == null) {
            if (shouldLogging)
                NetLog.v(
                        "%s",
                        builder.append("<--- HTTP RESPONSE EXCEPTION, NULL VALUE\n").toString()
                );
            return response;
        }

        if (shouldLogging) {
            Protocol protocol = response.protocol();
            builder.append("<--- ")
                    .append(response.code())
                    .append(' ')
                    .append(response.message())
                    .append(' ')
                    .append(response.request().url())
                    .append(' ')
                    .append(protocol)
                    .append(" (")
                    .append(tookMs)
                    .append("ms)")
                    .append('\n');
            Headers responseHeader = response.headers();
            for (int i = 0, count = responseHeader.size(); i < count; i++) {
                builder.append(responseHeader.name(i))
                        .append(": ")
                        .append(responseHeader.value(i))
                        .append('\n');
            }
            builder.append("<--- END HTTP");
            ResponseBody responseBody = response.body();
            // Body notes are checked in order: first a missing body object, then a response that
            // carries no body according to HttpHeaders.hasBody, then content encoding.
            if (responseBody == null) {
                builder.append(" (response body is null)");
            } else if (!HttpHeaders.hasBody(response)) {
                builder.append(" (method no response body)");
            } else {
                if (hasEncodedBody(response.headers())) {
                    builder.append(" (encoded response body)");
                }
            }
            builder.append('\n');
            NetLog.v("%s", builder.toString());
        }

        return response;
    }

}
