// Stand-in for the IM SDK's HTTP helper (com.iqiyi.hcim.utils.http.HttpUtils), on HttpURLConnection.
package com.iqiyi.hcim.utils.http;

import android.net.Uri;
import android.os.Bundle;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    public static String appendParams(String url, Bundle params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (String key : params.keySet()) {
            Object value = params.get(key);
            builder.appendQueryParameter(key, value == null ? "" : String.valueOf(value));
        }
        return builder.build().toString();
    }

    public static String doGetRequestForString(String url) {
        return request("GET", url, null, null);
    }

    public static String doPostJsonRequest(String url, Bundle params, String json) {
        return request("POST", appendParams(url, params), "application/json", json);
    }

    public static JSONObject performGetRequest(String url, Bundle params) {
        return toJson(doGetRequestForString(appendParams(url, params)));
    }

    public static JSONObject performPostRequest(String url, Bundle params) {
        String form = appendParams("", params);
        return toJson(request("POST", url, "application/x-www-form-urlencoded", form.startsWith("?") ? form.substring(1) : form));
    }

    private static JSONObject toJson(String res) {
        try {
            return new JSONObject(res);
        } catch (Exception e) {
            return null;
        }
    }

    /** Returns the response body, or null when the request fails. */
    private static String request(String method, String url, String contentType, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; in != null && (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            return buf.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
