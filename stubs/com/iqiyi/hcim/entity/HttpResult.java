// Stand-in for the IM SDK's HTTP result (com.iqiyi.hcim.entity.HttpResult): {"code": "A00000", "data": ...}.
package com.iqiyi.hcim.entity;

import com.iqiyi.hcim.http.ResponseParser;

import org.json.JSONObject;

public class HttpResult<T> {
    private String code;
    private String message;
    private String data;
    private T body;

    public static HttpResult<Object> fill(JSONObject json) {
        return fill(json, null);
    }

    public static <T> HttpResult<T> fill(JSONObject json, ResponseParser<T> parser) {
        HttpResult<T> result = new HttpResult<>();
        if (json == null) {
            result.code = "E00000";
            result.message = "no response";
            return result;
        }
        result.code = json.optString("code");
        result.message = json.optString("msg", json.optString("message"));
        result.data = json.has("data") && !json.isNull("data") ? json.opt("data").toString() : null;
        if (result.data != null && parser != null) {
            result.body = parser.parse(result.data);
        }
        return result;
    }

    public HttpResult<T> setMsg(String message) {
        this.message = message;
        return this;
    }

    public boolean isSuccess() {
        return "A00000".equals(code);
    }

    public String getCode() { return code; }
    public String getMessage() { return message; }
    public String getData() { return data; }
    public T getBody() { return body; }
}
