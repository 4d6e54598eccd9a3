/*
 * Sends HttpRequests through okhttp and turns each answer into the request's result type. newCall
 * derives a per-request client from the base one, adding the request's timeouts and then the
 * config of the last init, and builds the request from method, headers and params. execute blocks
 * and wraps the outcome in a NetResult. enqueue records the call so cancel can find it, and
 * deliver posts the outcome to a looper only while that record still exists.
 */
package com.iqiyi.feeds;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.velreren.net.adapter.HttpRequest;
import com.velreren.net.adapter.PostBody;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Runs the {@link HttpRequest}s of the pay and wallet pages on okhttp: GET params go in the query,
 * POST params in a form (or the request's own body). The answer's bytes go through the request's
 * parser, or are read as JSON of its response class; enqueue answers on the caller's looper.
 */
public class NetworkExecutor implements RequestExecutor {
    private static final OkHttpClient BASE = new OkHttpClient();
    private final OkHttpClient base;
    /**
     * Holds one entry per request object from enqueue until delivery or cancel. Enqueuing the same
     * request again replaces its earlier call, and the map is touched from okhttp's threads and
     * the delivering looper alike.
     */
    private final Map<HttpRequest<?>, Call> calls = new ConcurrentHashMap<>();

    public NetworkExecutor() {
        this(BASE);
    }

    /** Runs the requests on a client of the caller's (its cache, the certificates it trusts). */
    public NetworkExecutor(OkHttpClient base) {
        this.base = base;
    }

    @Override
    public <T> NetResult<T> execute(HttpRequest<T> request) {
        // Exceptions from building the call, such as a malformed URL, reach the same catch as
        // failures of the call itself, and the response is closed either way.
        try (Response response = newCall(request).execute()) {
            return new NetResult.ResultBuilder<T>().setCode(response.code()).setData(read(request, response))
                    .setTimestamp(System.currentTimeMillis()).build();
        } catch (Exception e) {
            // A non-2xx answer also lands here, as the IOException thrown by read, so the result
            // carries the error but no status code.
            return new NetResult.ResultBuilder<T>().setError(e).build();
        }
    }

    @Override
    public <T> void enqueue(final HttpRequest<T> request) {
        // Callbacks return to the calling thread when it has a looper, otherwise to the main
        // thread.
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        final Handler handler = new Handler(looper);
        Call call = newCall(request);
        calls.put(request, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(handler, request, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    deliver(handler, request, read(request, response), null);
                } catch (Exception e) {
                    deliver(handler, request, null, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    @Override
    public <T> void cancel(HttpRequest<T> request) {
        Call call = calls.remove(request);
        if (call != null) {
            call.cancel();
        }
    }

    private <T> void deliver(Handler handler, final HttpRequest<T> request, final T data, final Exception error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Removing the entry both ends tracking and shows whether cancel ran first. A
                // cancelled call still fails into onFailure, but its post finds no entry and is
                // dropped.
                if (calls.remove(request) == null || request.getCallback() == null) {
                    return; // cancelled
                }
                if (error != null) {
                    request.getCallback().onError(error);
                } else {
                    request.getCallback().onSuccess(data);
                }
            }
        });
    }

    private <T> T read(HttpRequest<T> request, Response response) throws Exception {
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code());
        }
        byte[] bytes = response.body().bytes();
        MediaType type = response.body().contentType();
        // The charset comes from the Content-Type header; for example, "application/json;
        // charset=GBK" gives GBK, and without one the charset is UTF-8.
        String charset = type != null && type.charset() != null ? type.charset().name() : "UTF-8";
        // A request's own parser takes precedence; only without one is the text read as JSON of
        // the response class.
        if (request.getParser() != null) {
            return request.getParser().parse(bytes, charset);
        }
        return JSON.parseObject(new String(bytes, charset), request.getResponseClass());
    }

    private Call newCall(HttpRequest<?> request) {
        OkHttpClient.Builder client = base.newBuilder();
        if (request.getConnectTimeout() > 0) {
            client.connectTimeout(request.getConnectTimeout(), TimeUnit.MILLISECONDS);
        }
        if (request.getReadTimeout() > 0) {
            client.readTimeout(request.getReadTimeout(), TimeUnit.MILLISECONDS);
        }
        if (request.getWriteTimeout() > 0) {
            client.writeTimeout(request.getWriteTimeout(), TimeUnit.MILLISECONDS);
        }
        NetworkConfig config = NetworkConfig.active();
        if (config != null) {
            // Runs after the request's timeouts and is told whether one was set, so the config's
            // default connect timeout only fills in where the request gave none. Its DNS and
            // listener replace any the base client had.
            config.apply(client, request.getConnectTimeout() > 0);
        }
        Request.Builder builder = new Request.Builder();
        Map<String, String> params = request.getParams();
        if (request.getHeaders() != null) {
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        // Only POST and PUT carry a body. Every other method, including a null one sent as GET,
        // gets the params as query parameters.
        if (request.getMethod() == HttpRequest.Method.POST || request.getMethod() == HttpRequest.Method.PUT) {
            builder.url(request.getUrl()).method(request.getMethod().name(), body(request.getPostBody(), params));
        } else {
            HttpUrl.Builder url = HttpUrl.get(request.getUrl()).newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    url.addQueryParameter(param.getKey(), param.getValue());
                }
            }
            builder.url(url.build()).method(request.getMethod() == null ? "GET" : request.getMethod().name(), null);
        }
        return client.build().newCall(builder.build());
    }

    private static RequestBody body(PostBody<?> postBody, Map<String, String> params) {
        if (postBody != null && postBody.getValue() != null) {
            // A byte array goes out as is and any other value as its toString text. Without a
            // Content-Type header the type is text/plain.
            MediaType type = MediaType.parse(postBody.getContentTypeHeader() != null ? postBody.getContentTypeHeader() : "text/plain");
            Object value = postBody.getValue();
            return value instanceof byte[] ? RequestBody.create(type, (byte[]) value) : RequestBody.create(type, value.toString());
        }
        // Without a usable post body the params become a form body, empty when params is null, so
        // POST and PUT always send some body.
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
        }
        return form.build();
    }
}
