/*
 * Sends pingbacks that share a host as form POSTs whose body is "msg=" plus a URL-encoded JSON
 * array with one object per pingback. send splits the list into chunks whose summed JSON byte
 * lengths stay within half the configured body size limit, drops any pingback that exceeds that
 * limit alone, and sends each chunk as a separate request with its own handleResponse call. Host
 * and the SSL flag come from the first pingback; add appends more before send.
 */
package com.iqiyi.feeds;

import com.velreren.net.adapter.HttpRequest;
import com.velreren.net.adapter.PostBody;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.pingback.Pingback;

class PingbackRequestPost extends PingbackRequest {

    private boolean addNetSecurityParams;
    private String host;
    private List<Pingback> pingbacks;

    /**
     * 根据Pingback创建POST请求
     */
    PingbackRequestPost(Pingback pingback) {
        this.host = pingback.getHost();
        this.addNetSecurityParams = pingback.isAddNetSecurityParams();
        this.pingbacks = new LinkedList<>();
        this.pingbacks.add(pingback);
    }

    private int getMaxBodySize() {
        // A configured limit of 10000 bytes gives 5000.
        return PingbackConfig.getBodySizeLimit(PingbackContextHolder.getAppContext()) / 2;
    }

    private void sendPost(List<Pingback> items, PingbackCallback callback,
                          String msg, boolean addNetworkParams) {
        HttpRequest.Builder<Object> builder = new HttpRequest.Builder<>()
                .setUrl(host)
                .setMethod(HttpRequest.Method.POST)
                .setCacheEnabled(false)
                .setSslEnabled(addNetworkParams)
                .setResponseClass(Object.class);

        // The JSON array goes into the body URL encoded, as the form content type requires.
        String encodedMsg = msg;
        // If UTF-8 encoding fails, the JSON is sent unencoded.
        try {
            encodedMsg = URLEncoder.encode(msg, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            PingbackLogger.error("PingbackManager.PingbackRequestPost", e);
        }
        String bodyString = String.format("msg=%s", encodedMsg);
        PostBody body = new PostBody(bodyString, "application/x-www-form-urlencoded", PostBody.BodyType.STRING_BODY);
        builder.setPostBody(body);

        NetResult<Object> response = builder.build().execute();
        // items is only this chunk, so the callback sees just the pingbacks in this body.
        handleResponse(items, response, callback);
    }

    private void putParams(JSONObject json, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            try {
                json.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                PingbackLogger.error("PingbackManager.PingbackRequestPost", e);
            }
        }
    }

    private JSONObject buildJson(Pingback pingback) {
        JSONObject json = new JSONObject();
        Map<String, String> params = pingback.getParams();
        putParams(json, params);
        // Query params are put after params, so on a duplicate key JSONObject.put keeps the query
        // param value.
        putParams(json, pingback.getQueryParams());
        return json;
    }

    @Override
    void send(PingbackCallback callback) {
        if (PingbackStringUtils.isInvalid(host)) {
            return;
        }

        boolean addNetSecurityParams = this.addNetSecurityParams;

        // 根据大小限制，生成每次POST请求的内容
        int maxBytes = getMaxBodySize();
        List<Pingback> sending = new LinkedList<>();
        StringBuilder msgBuilder = new StringBuilder("[");
        // 已生成JSON串的长度
        int jsonLength = 0;

        for (Pingback pingback : pingbacks) {
            // Must run before buildJson so the JSON reflects it.
            pingback.processBeforeSend();
            String jsonString = buildJson(pingback).toString();
            // The count covers only the JSON objects; brackets, commas and URL-encoding make the
            // body longer.
            int bytes = jsonString.getBytes().length;
            // A dropped pingback is only logged and never reaches the callback.
            if (bytes > maxBytes) {
                PingbackLogger.warnMessage("PingbackManager.PingbackRequestPost",
                        "Content too large to be posted, dropping...",
                        "(expected: ", maxBytes, ", actual: ", bytes, "), ", pingback);
                continue;
            }
            // With maxBytes 1000 and objects of 400, 500 and 300 bytes, the first two total 900;
            // adding 300 would make 1200, so the first two go out and the third starts a new
            // chunk.
            if (jsonLength + bytes > maxBytes) {
                // 达到大小上限就需要发送当前的POST消息，并清空相关信息
                msgBuilder.deleteCharAt(msgBuilder.length() - 1).append("]");
                sendPost(sending, callback, msgBuilder.toString(), addNetSecurityParams);

                msgBuilder = new StringBuilder("[");
                sending = new LinkedList<>();
                jsonLength = 0;
            }
            jsonLength += bytes;
            sending.add(pingback);
            msgBuilder.append(jsonString).append(",");
        }
        // If every pingback was dropped, no request is sent and the callback is not called.
        if (!sending.isEmpty()) {
            // 用于删除最后一个","，构成正确的JSON字符串
            msgBuilder.deleteCharAt(msgBuilder.length() - 1).append("]");
            sendPost(sending, callback, msgBuilder.toString(), addNetSecurityParams);
        }
    }

    /**
     * 添加需要提交的Pingback
     */
    public void add(Pingback pingback) {
        this.pingbacks.add(pingback);
    }
}
