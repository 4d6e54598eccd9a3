/*
 * POSTs a bundle as a URL-encoded form with 10-second connect and read timeouts and returns the
 * response code. The connection is disconnected on every path, and failures propagate as
 * exceptions.
 */
package com.iqiyi.feeds;

import android.os.Bundle;

import com.iqiyi.hcim.utils.http.HttpUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a form to a statistics URL and returns the HTTP status code.
 */
public class HttpPoster {
    public static int post(String url, Bundle params) throws Exception {
        String form = HttpUtils.appendParams("", params);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            // Any leading "?" from appendParams is dropped so that the body is only form data,
            // encoded as UTF-8.
            out.write((form.startsWith("?") ? form.substring(1) : form).getBytes("UTF-8"));
            out.close();
            return conn.getResponseCode();
        } finally {
            conn.disconnect();
        }
    }
}
