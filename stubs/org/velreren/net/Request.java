package org.velreren.net;

import android.os.Handler;
import android.os.Looper;

import com.iqiyi.feeds.DataParser;
import com.iqiyi.feeds.HostMapper;
import com.iqiyi.feeds.MultipartBody;
import com.iqiyi.feeds.ResponseListener;
import com.iqiyi.feeds.ResponseWithHeadersListener;
import com.iqiyi.feeds.RequestInfo;
import com.iqiyi.feeds.UrlRewriter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.velreren.net.exception.HttpException;

/**
 * Stand-in for the maker's network library request (org.velreren.net.Request and its builder
 * Request.aux), which no registry serves. Only the members the app calls; the HTTP work is handed
 * to okhttp3. A request is sent when a listener is given; the answer is read on okhttp's thread and
 * the listener is called on the main thread, as the library does. Answers of 2xx go through the
 * request's parser, others fail with the status and body. The setting feeds.net.host (a system
 * property, a base URL such as http://127.0.0.1:8080) points every request at that server, path
 * and query kept, as feeds.api.host does for the app's API hosts.
 */
public class Request<T> {
    public enum Method { GET, POST }

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private Method method = Method.GET;
    private String url;
    private DataParser<T> parser;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private MultipartBody body;
    private HostMapper hostMapper;
    private int connectTimeout;
    private int readTimeout;
    private int writeTimeout;

    public Method getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public HostMapper getHostMapper() {
        return hostMapper;
    }

    /** The URL rewriter of the request: this stand-in sends to the URL as it is given. */
    public UrlRewriter getUrlRewriter() {
        return new UrlRewriter() {
            @Override
            public String rewrite(RequestInfo requestInfo) {
                return requestInfo.getUrl();
            }
        };
    }

    public String getParamsEncoding() {
        return "UTF-8";
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    /** The parameters as a form body: name=value pairs joined by '&', each URL-encoded. */
    public byte[] encodeParameters(Map<String, String> params, String encoding) {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(param.getKey(), encoding)).append('=')
                        .append(URLEncoder.encode(param.getValue(), encoding));
            }
            return form.toString().getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: " + encoding, e);
        }
    }

    public boolean isMetricsDisabled() {
        return false;
    }

    /** The stand-in sends a request once: it never retries. */
    public boolean hasRetried() {
        return false;
    }

    public int getRetryCount() {
        return 0;
    }

    /** Sends the request; the listener gets the parsed answer and the response headers. */
    public void a(final ResponseWithHeadersListener<T> listener) {
        send(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(new HttpException(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final Map<String, List<String>> responseHeaders = response.headers().toMultimap();
                final T result;
                try {
                    result = read(response);
                } catch (HttpException e) {
                    fail(e);
                    return;
                }
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(result, responseHeaders);
                    }
                });
            }

            private void fail(final HttpException error) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(error);
                    }
                });
            }
        });
    }

    /** Sends the request; the listener gets the parsed answer. */
    public void a(final ResponseListener<T> listener) {
        send(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(new HttpException(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final T result;
                try {
                    result = read(response);
                } catch (HttpException e) {
                    fail(e);
                    return;
                }
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(result);
                    }
                });
            }

            private void fail(final HttpException error) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onErrorResponse(error);
                    }
                });
            }
        });
    }

    private static void onMain(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    private T read(Response response) throws HttpException {
        byte[] data;
        try {
            data = response.body().bytes();
        } catch (IOException e) {
            throw new HttpException(e);
        } finally {
            response.close();
        }
        if (!response.isSuccessful()) {
            throw new HttpException(new HttpException.NetworkResponse(response.code(), data));
        }
        try {
            return parser.parse(data, "UTF-8");
        } catch (Exception e) {
            throw new HttpException(e);
        }
    }

    private void send(Callback callback) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            callback.onFailure(null, new IOException("bad url " + url));
            return;
        }
        if (hostMapper != null) {
            String mapped = hostMapper.mapHost(httpUrl.host());
            HttpUrl target = mapped == null ? null : HttpUrl.parse(httpUrl.scheme() + "://" + mapped);
            if (target != null) {
                httpUrl = httpUrl.newBuilder().host(target.host()).port(target.port()).build();
            }
        }
        HttpUrl local = HttpUrl.parse(System.getProperty("feeds.net.host", ""));
        if (local != null) {
            httpUrl = httpUrl.newBuilder().scheme(local.scheme()).host(local.host()).port(local.port()).build();
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        if (method == Method.POST) {
            RequestBody requestBody;
            if (body != null) {
                requestBody = body.toRequestBody();
                HttpUrl.Builder query = httpUrl.newBuilder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    query.addQueryParameter(param.getKey(), param.getValue());
                }
                httpUrl = query.build();
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    form.add(param.getKey(), param.getValue());
                }
                requestBody = form.build();
            }
            builder.post(requestBody);
        } else {
            HttpUrl.Builder query = httpUrl.newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                query.addQueryParameter(param.getKey(), param.getValue());
            }
            httpUrl = query.build();
        }
        OkHttpClient.Builder client = CLIENT.newBuilder();
        if (connectTimeout > 0) {
            client.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        }
        if (readTimeout > 0) {
            client.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        }
        if (writeTimeout > 0) {
            client.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        }
        client.build().newCall(builder.url(httpUrl).build()).enqueue(callback);
    }

    /** The builder: a(...) and b(...) set what their argument types say. */
    public static class aux<T> {
        private final Request<T> request = new Request<>();
        private boolean forceRefresh;
        private boolean flag;
        private boolean sequential;

        public aux<T> a(Method method) {
            request.method = method;
            return this;
        }

        public aux<T> a(String url) {
            request.url = url;
            return this;
        }

        public aux<T> a(DataParser<T> parser) {
            request.parser = parser;
            return this;
        }

        /** Skips any cached answer. */
        public aux<T> b() {
            forceRefresh = true;
            return this;
        }

        public aux<T> a() {
            sequential = true;
            return this;
        }

        public aux<T> a(boolean flag) {
            this.flag = flag;
            return this;
        }

        public aux<T> c(int connectTimeout) {
            request.connectTimeout = connectTimeout;
            return this;
        }

        public aux<T> a(int readTimeout) {
            request.readTimeout = readTimeout;
            return this;
        }

        public aux<T> b(int writeTimeout) {
            request.writeTimeout = writeTimeout;
            return this;
        }

        public aux<T> a(int connectTimeout, int readTimeout, int writeTimeout) {
            request.connectTimeout = connectTimeout;
            request.readTimeout = readTimeout;
            request.writeTimeout = writeTimeout;
            return this;
        }

        public aux<T> a(MultipartBody body) {
            request.body = body;
            return this;
        }

        public aux<T> a(String name, String value) {
            request.headers.put(name, value);
            return this;
        }

        public aux<T> b(String name, String value) {
            request.params.put(name, value);
            return this;
        }

        public aux<T> a(HostMapper hostMapper) {
            request.hostMapper = hostMapper;
            return this;
        }

        public Request<T> a(Class<T> responseType) {
            return request;
        }
    }
}
