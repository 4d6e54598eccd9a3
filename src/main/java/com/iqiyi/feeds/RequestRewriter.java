/*
 * Builds a replacement OkHttp request by passing a RequestInfo to the library request's URL
 * rewriter and applying its result. The new URL is used only when it differs from the old one,
 * ignoring case. Query parameters from the info are set on the URL, and POST body parameters are
 * merged with the request's POST params and re-encoded. Header parameters overwrite existing
 * headers.
 */
package com.iqiyi.feeds;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

class RequestRewriter {
    static Request rewrite(Request okRequest, org.velreren.net.Request netRequest) {
        long st = 0;
        if (NetLog.DEBUG) {
            st = System.currentTimeMillis();
        }
        RequestInfo reqInfo = new RequestInfo(okRequest, netRequest);
        String newUrl = netRequest.getUrlRewriter().rewrite(reqInfo);
        Request.Builder newReq = okRequest.newBuilder();

        Map<String, String> query = reqInfo.getQueryParams();
        if (query != null && query.size() > 0) {
            HttpUrl.Builder builder;
            // When the rewriter returned the same URL (ignoring case), query parameters are set on
            // the original parsed URL; otherwise they go on the new one. In both cases they
            // replace any existing values with the same key.
            if (newUrl.equalsIgnoreCase(reqInfo.getUrl())) {
                builder = okRequest.url().newBuilder();
            } else {
                builder = HttpUrl.parse(newUrl).newBuilder();
            }
            for (String key : query.keySet()) {
                builder.setQueryParameter(key, query.get(key));
            }
            newReq.url(builder.build());
        } else if (!newUrl.equalsIgnoreCase(reqInfo.getUrl())) {
            newReq.url(newUrl);
        }

        int contentLenght = -1;
        if (okRequest.method().equals("POST")) {
            Map<String, String> body = reqInfo.getBodyParams();
            if (body != null && body.size() > 0) {
                Map<String, String> postParams = reqInfo.getPostParams();
                for (String key : postParams.keySet()) {
                    // Existing body entries win; POST params fill in only the missing keys.
                    if (!body.containsKey(key)) {
                        body.put(key, postParams.get(key));
                    }
                }
                byte[] bytes = netRequest.encodeParameters(body, netRequest.getParamsEncoding());
                contentLenght = bytes.length;
                newReq.post(RequestBody.create(MediaType.parse(netRequest.getBodyContentType()), bytes));
            }
        }

        Map<String, String> headers = reqInfo.getHeaderParams();
        if (headers != null && headers.size() > 0) {
            for (String key : headers.keySet()) {
                newReq.header(key, headers.get(key));
            }
        }

        // Set only after a body was re-encoded, using the encoded byte count, and it replaces any
        // earlier header with that name.
        if (contentLenght >= 0) {
            newReq.header("Content-length", String.valueOf(contentLenght));
        }

        if (NetLog.DEBUG) {
            long et = System.currentTimeMillis();
            NetLog.d("generateNewRequest cost time: " + (et - st));
        }
        return newReq.build();
    }
}
