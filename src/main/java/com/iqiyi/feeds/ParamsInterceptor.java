/*
 * OkHttp interceptor that adds a provider's common parameters to outgoing requests. For each call
 * it asks the RequestInterceptor for the parameter map, lets it decorate the request (for example
 * with headers), and passes both to QyIdFixManager. It then puts the parameters either into a
 * form-encoded POST body or into the URL query before the request goes on down the chain.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class ParamsInterceptor implements Interceptor {
    RequestInterceptor provider;
    /**
     * Substrings matched against the encoded URL path to decide whether parameters go into the
     * body instead of the query.
     */
    List<String> pathFilters;

    public ParamsInterceptor(RequestInterceptor provider) {
        this.provider = provider;

        pathFilters = new ArrayList<>();
        pathFilters.add("/api/news/card2/page/");
        pathFilters.add("");
    }

    /**
     * Returns the body's UTF-8 text, "" for a null body, or the literal "did not work" if writing
     * the body out fails.
     */
    public static String bodyToString(final RequestBody body) {

        try {
            final Buffer buffer = new Buffer();
            if (body != null) {
                body.writeTo(buffer);
                return buffer.readUtf8();
            }
            return "";
        } catch (final IOException e) {
            return "did not work";
        }
    }

    /**
     * A null request, URL or path counts as no match.
     */
    private boolean matchesSkipPath(Request request) {
        if (request == null ||
                request.url() == null ||
                request.url().encodedPath() == null)
            return false;
        if (pathFilters != null) {
            for (String k : pathFilters) {
                if (request.url().encodedPath().contains(k))
                    return true;
            }
        }
        return false;
    }

    /**
     * The encoded setter takes keys and values as already percent-encoded, so callers must encode
     * them first. A query parameter with the same key is replaced rather than repeated, and empty
     * keys are skipped.
     */
    protected Request addQueryParams(Request request, Map<String, String> params) {
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        for (Map.Entry<String, String> kv : params.entrySet()) {
            if (!TextUtils.isEmpty(kv.getKey()))
                urlBuilder.setEncodedQueryParameter(kv.getKey(), kv.getValue());
        }
        HttpUrl url = urlBuilder.build();
        return request.newBuilder().url(url).build();
    }

    /**
     * The old body text and the new pairs are joined with "&", e.g. body "a=1" plus {b: 2} gives
     * "a=1&b=2", and an empty body gives "b=2". The rebuilt body is always a form-encoded POST,
     * whatever content type the old body had.
     */
    protected Request addFormParams(Request request, Map<String, String> params) {
        Request.Builder newRequestBuilder = request.newBuilder();
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> kv : params.entrySet()) {
            if (!TextUtils.isEmpty(kv.getKey()))
                builder.addEncoded(kv.getKey(), kv.getValue());
        }
        FormBody addBody = builder.build();
        String bodyStr1 = bodyToString(request.body());
        bodyStr1 = bodyStr1 + (bodyStr1.length() > 0 ? "&" : "")
                + bodyToString(addBody);
        RequestBody newBody = RequestBody.create(
                MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"),
                bodyStr1);
        return newRequestBuilder.post(newBody).build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (provider != null) {
            // getParams sees the request before decorateRequest changes it.
            Map<String, String> params = provider.getParams(request);
            request = provider.decorateRequest(request);
            if (params != null && params.size() > 0 && request != null) {
                QyIdFixManager.getInstance().addFixParams(request, params);
                // Body parameters need a matching path, a non-GET method and a URL with no query,
                // and within those only POST gets them, so e.g. a PUT on a matching path gets no
                // parameters at all. Every other request, every GET included, gets query
                // parameters.
                if (matchesSkipPath(request) && !TextUtils.equals(request.method().toUpperCase(), "GET") && request.url().querySize() <= 0) {
                    if (TextUtils.equals(request.method().toUpperCase(), "POST")) {
                        request = addFormParams(request, params);
                    }
                } else {
                    request = addQueryParams(request, params);
                }
            }
            //否则不做任何添加
        }
        return chain.proceed(request);
    }


}
