/*
 * Sends one pingback as a GET to its full URL, adding each param as a query parameter with its
 * value URL-encoded and its key unchanged, then passes the single-item result to handleResponse.
 * An invalid URL or a failure while preparing params returns without calling the callback.
 */
package com.iqiyi.feeds;

import com.velreren.net.adapter.HttpRequest;

import java.util.Collections;
import java.util.Map;

import org.velreren.android.pingback.Pingback;

class PingbackRequestGet extends PingbackRequest {

    private Pingback pingback;

    /**
     * 创建GET类型的请求
     */
    PingbackRequestGet(Pingback pingback) {
        this.pingback = pingback;
    }

    @Override
    void send(PingbackCallback callback) {
        // The full URL is used here, while the POST request uses only the host.
        String host = this.pingback.getUrl();
        if (PingbackStringUtils.isInvalid(host)) {
            return;
        }
        HttpRequest.Builder<Object> builder = new HttpRequest.Builder<>()
                .setMethod(HttpRequest.Method.GET)
                .setUrl(host)
                .setCacheEnabled(false)
                .setSslEnabled(this.pingback.isAddNetSecurityParams())
                .setResponseClass(Object.class);
        try {
            // Runs before getParams so the params read below reflect this processing.
            this.pingback.processBeforeSend();
            Map<String, String> params = this.pingback.getParams();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addParam(entry.getKey(), PingbackStringUtils.urlEncode(entry.getValue()));
            }
        } catch (Exception e) {
            // A failure here drops the pingback; the callback is never called.
            PingbackLogger.error("PingbackManager.Sender", e);
            return;
        }
        NetResult<Object> response = builder.build().execute();
        handleResponse(Collections.singletonList(this.pingback), response, callback);
    }
}
