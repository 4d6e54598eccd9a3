/*
 * Describes one passport HTTP call: URL, method code, headers, params, body, parser, response
 * type, callback, timeouts and a force-refresh flag. Requests come only from create and are filled
 * through chained setters that return this. The class performs no I/O apart from the deprecated
 * executeWithCallback, which hands the request to the passport module inside a message. getParser
 * supplies a pass-through parser when none was set.
 */
package com.iqiyi.feeds;

import com.iqiyi.passportsdk.model.PassportExBean;

import java.util.Map;

import org.json.JSONObject;

public class PassportHttpRequest<T> {

    private String url;
    private int method;
    private Map<String, String> headers;
    private Map<String, String> params;
    private Map<String, Object> body;
    private JsonParser parser;
    private Class<T> responseType;
    private HttpCallback callback;
    private int connectTimeout;
    private int readTimeout;
    private boolean forceRefresh;

    private PassportHttpRequest() {

    }

    /**
     * The private constructor leaves create as the only entry point, and create ties responseType
     * to T. Timeouts start at 0 and forceRefresh starts false.
     */
    public static <T> PassportHttpRequest<T> create(Class<T> responseType) {
        PassportHttpRequest<T> request = new PassportHttpRequest<>();
        request.responseType = responseType;
        return request;
    }

    /**
     * No method clears the flag once it is set.
     */
    public PassportHttpRequest<T> setForceRefresh() {
        this.forceRefresh = true;
        return this;
    }

    public PassportHttpRequest<T> setMethod(int method) {
        this.method = method;
        return this;
    }

    public PassportHttpRequest<T> setCallback(HttpCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    public PassportHttpRequest<T> setParser(JsonParser parser) {
        this.parser = parser;
        return this;
    }

    public PassportHttpRequest<T> setUrl(String url) {
        this.url = url;
        return this;
    }

    public PassportHttpRequest<T> setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public PassportHttpRequest<T> setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Stores the callback on this request first, then puts the request on a bean obtained with
     * code 312. The bean is sent to the passport module with no reply callback.
     */
    @Deprecated
    public void executeWithCallback(HttpCallback<T> callback) {
        this.callback = callback;
        PassportExBean obtain = PassportExBean.obtain(312);
        obtain.httpRequest = this;
        ModuleCommunication<PassportExBean> passportModule = ModuleCommunicationManager.getInstance().getPassportModule();
        passportModule.sendMessageNoCallback(obtain);
    }

    public int getMethod() {
        return method;
    }

    public PassportHttpRequest<T> setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public PassportHttpRequest<T> setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public PassportHttpRequest<T> setBody(Map<String, Object> body) {
        this.body = body;
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public JsonParser getParser() {
        // The default parser is created once and cached, so later calls return the same instance.
        // It returns the JSON object unchanged.
        if (parser == null) {
            parser = new JsonParser() {
                @Override
                public Object parse(JSONObject json) {
                    return parseJson(json);
                }

                public JSONObject parseJson(JSONObject json) {
                    return json;
                }
            };
        }
        return parser;
    }

    public HttpCallback getCallback() {
        return callback;
    }

    public Class<T> getResponseType() {
        return responseType;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    public Map<String, Object> getBody() {
        return body;
    }

    /**
     * Prints only the URL, headers and params, under one-letter keys.
     */
    @Override
    public String toString() {
        return "HttpRequest{" +
                "u='" + url + '\'' +
                ", h=" + headers +
                ", p=" + params +
                '}';
    }
}
