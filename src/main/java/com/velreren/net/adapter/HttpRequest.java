/*
 * Describes one HTTP call: a Builder collects URL, method, headers, query parameters, body,
 * timeouts, retry count and a response class or parser, and build() copies them into an
 * HttpRequest. The request then goes to the SDK executor, synchronously through execute() or
 * asynchronously through enqueue(), and cancel() goes the same way. When the SDK is not
 * initialized these calls return null, report an error to the callback, or only set the cancel
 * flag. The response type comes from setResponseClass or from the generic argument of an anonymous
 * Builder subclass.
 */
package com.velreren.net.adapter;

import android.os.Looper;
import android.text.TextUtils;

import com.iqiyi.feeds.FeedsSdk;
import com.iqiyi.feeds.NetResult;
import com.iqiyi.feeds.BytesResponseParser;
import com.iqiyi.feeds.HttpRequestCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class HttpRequest<T> {

    String url = null;
    Map<String, String> headers = null;
    Method method = null;
    Map<String, String> params = null;
    PostBody postBody = null;
    int retryCount = 0;
    int connectTimeout = 0;
    int readTimeout = 0;
    int writeTimeout = 0;
    boolean cacheEnabled = false;
    boolean sslEnabled = false;
    Class<T> responseClass = null;
    HttpRequestCallback<T> callback = null;
    Map<String, Object> extras = null;
    BytesResponseParser parser = null;
    boolean canceled = false;

    /**
     * Set after construction through setTag; the builder has no matching field.
     */
    Object tag = null;

    Looper looper;
    boolean synchronous;

    /**
     * Fields are copied by reference, so headers and params are the builder's own maps, and later
     * changes made through the builder show up here.
     */
    public HttpRequest(Builder<T> builder) {
        this.url = builder.url;
        this.headers = builder.headers;
        this.method = builder.method;
        this.params = builder.params;
        this.postBody = builder.postBody;
        this.retryCount = builder.retryCount;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout = builder.writeTimeout;
        this.cacheEnabled = builder.cacheEnabled;
        this.sslEnabled = builder.sslEnabled;
        this.responseClass = builder.responseClass;
        this.callback = builder.callback;
        this.extras = builder.extras;
        this.parser = builder.parser;
        this.canceled = builder.canceled;
        // Records the looper of the thread calling build(), or the main looper when that thread
        // has none, such as a plain worker thread.
        this.looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        this.synchronous = builder.synchronous;
    }

    public static enum Method {
        GET,
        POST,
        PUT,
        DELETE,
        HEAD
    }

    public NetResult<T> execute() {
        if (FeedsSdk.getInstance().isInitialized()) {
            return FeedsSdk.getInstance().executor.execute(this);
        }

        // Null means the SDK was not initialized and the executor was never called.
        return null;
    }

    public void enqueue(HttpRequestCallback<T> callback) {
        if (FeedsSdk.getInstance().isInitialized()) {
            // Replaces any callback given to the builder, before the executor receives the
            // request.
            this.callback = callback;
            FeedsSdk.getInstance().executor.enqueue(this);
        } else {
            // Without initialization the error is delivered at once on the calling thread; with a
            // null callback the failure goes unreported.
            if (callback != null) {
                callback.onError(new Exception("Not Initialized."));
            }
        }
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Method getMethod() {
        return method;
    }

    public PostBody getPostBody() {
        return postBody;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public boolean isCacheEnabled() {
        return  cacheEnabled;
    }

    public boolean isSslEnabled() {
        return sslEnabled;
    }

    public Class<T> getResponseClass() {
        return responseClass;
    }

    public HttpRequestCallback<T> getCallback() {
        return callback;
    }

    public BytesResponseParser<T> getParser() {
        return parser;
    }

    public void cancel() {
        // The flag is set even when the SDK is not initialized; the executor is told only when it
        // is.
        this.canceled = true;

        if (FeedsSdk.getInstance().isInitialized()) {
            FeedsSdk.getInstance().executor.cancel(this);
        }
    }

    public Object getTag() {
        return tag;
    }

    public static class Builder<T> {
        String url = null;
        Map<String, String> headers = null;
        Method method = null;
        Map<String, String> params = null;
        PostBody postBody = null;
        int retryCount = 0;
        int connectTimeout = 0;
        int readTimeout = 0;
        int writeTimeout = 0;
        boolean cacheEnabled = false;
        boolean sslEnabled = false;
        Class<T> responseClass = null;
        HttpRequestCallback<T> callback = null;
        Map<String, Object> extras = null;
        BytesResponseParser parser = null;
        boolean canceled = false;
        Type type = null;

        boolean synchronous = false;

        /**
         * GET is the default method, and headers starts as an empty map so addHeader needs no null
         * check; params stays null until the first addParam.
         */
        public Builder() {
            this.method = Method.GET;
            this.headers = new HashMap<>(3);
        }

        /**
         * Reads T from the generic superclass, which is parameterized only for a subclass: new
         * Builder<User>(){} yields User as both type and responseClass, while new Builder<User>()
         * sees Object and leaves type null. An argument such as List<User> is not a Class, so only
         * type is set and build() then demands a parser.
         */
        private Type resolveType() {
            Type superClass = getClass().getGenericSuperclass();
            if (superClass instanceof ParameterizedType) {
                Type[] types = ((ParameterizedType) superClass).getActualTypeArguments();
                if (types != null && types.length > 0) {
                    type = types[0];

                    if (types[0] instanceof Class<?>) {
                        try {
                            responseClass = (Class<T>) types[0];
                        } catch (Exception e) {
                            responseClass = null;
                        }
                    }
                }
            }
            return type;
        }

        public HttpRequest.Builder<T> setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public HttpRequest.Builder<T> setParser(BytesResponseParser<T> parser) {
            this.parser = parser;
            return this;
        }

        public HttpRequest.Builder<T> setMethod(Method method) {
            this.method = method;
            return this;
        }

        public HttpRequest.Builder<T> setPostBody(PostBody postBody) {
            this.postBody = postBody;
            return this;
        }

        public HttpRequest.Builder<T> setResponseClass(Class<T> responseClass) {
            this.responseClass = responseClass;
            return this;
        }

        public HttpRequest.Builder<T> setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Empty or null keys are ignored; a null or empty value is stored as the empty string, and
         * a repeated key overwrites the earlier value.
         */
        public HttpRequest.Builder<T> addParam(String key, String value) {
            if (!TextUtils.isEmpty(key)) {
                if (TextUtils.isEmpty(value)) {
                    value = "";
                }

                if (params == null) {
                    params = new HashMap<String, String>();
                }

                params.put(key, value);
            }
            return this;
        }

        public HttpRequest.Builder<T> setCacheEnabled(boolean enabled) {
            this.cacheEnabled = enabled;
            return this;
        }

        /**
         * Needs a response class or a resolved type, and, without a response class, a parser too;
         * otherwise it throws IllegalArgumentException.
         */
        public HttpRequest<T> build() {
            if (responseClass == null && type == null) {
                throw new IllegalArgumentException("genericType can't be null");
            }

            if (responseClass == null && parser == null) {
                throw new IllegalArgumentException("Response parser can't be null when genericType is null.");
            }

            return new HttpRequest<T>(this);
        }

        public HttpRequest.Builder<T> setConnectTimeout(int timeout) {
            this.connectTimeout = timeout;
            return this;
        }

        public HttpRequest.Builder<T> addHeader(String key, String value) {
            // A header is added only when both key and value are non-empty; a repeated key
            // replaces the earlier value.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                headers.put(key, value);
            }
            return this;
        }

        public HttpRequest.Builder<T> setSslEnabled(boolean enabled) {
            this.sslEnabled = enabled;
            return this;
        }

        public HttpRequest.Builder<T> setReadTimeout(int timeout) {
            this.readTimeout = timeout;
            return this;
        }

        /**
         * Besides storing the flag, this runs resolveType, the only place in the class that fills
         * type or derives responseClass from a subclass.
         */
        public HttpRequest.Builder<T> setCanceled(boolean canceled) {
            this.canceled = canceled;
            resolveType();
            return this;
        }

        public Map<String, String> getParams() {
            return params;
        }

        public HttpRequest.Builder<T> setWriteTimeout(int timeout) {
            this.writeTimeout = timeout;
            return this;
        }
    }

}
