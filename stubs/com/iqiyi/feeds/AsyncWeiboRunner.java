// Stand-in for the Weibo SDK 4.x request runner (the app renamed it into this package; the old
// SDK is not served). It sends the open-API request on a worker thread and reports on the main
// thread. The Weibo API address can be pointed elsewhere with setApiBase (default api.weibo.com).
package com.iqiyi.feeds;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.exception.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Each requestAsync call runs on its own thread. A request sent to the Weibo address goes to
 * apiBase instead. GET puts the parameters in the query string, and POST sends them as a form
 * body. A status of 400 or more becomes an IOException carrying the body, which reaches
 * onWeiboException on the main thread. The constructor's Context is not kept.
 */
public class AsyncWeiboRunner {
    private static final String WEIBO_API = "https://api.weibo.com";
    private static String apiBase = WEIBO_API;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AsyncWeiboRunner(Context context) {
    }

    public static void setApiBase(String base) {
        apiBase = base;
    }

    public void requestAsync(final String url, final RequestParams params, final String httpMethod,
                             final WeiboRequestListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = request(url, params, httpMethod);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete(body);
                        }
                    });
                } catch (final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onWeiboException(new WeiboException(String.valueOf(e.getMessage())));
                        }
                    });
                }
            }
        }, "weibo-request").start();
    }

    private String request(String url, RequestParams params, String httpMethod) throws IOException {
        if (url.startsWith(WEIBO_API)) {
            url = apiBase + url.substring(WEIBO_API.length());
        }
        Uri.Builder query = new Uri.Builder();
        for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
            query.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        String encoded = query.build().getEncodedQuery();
        boolean post = "POST".equalsIgnoreCase(httpMethod);
        HttpURLConnection connection = (HttpURLConnection) new URL(post || encoded == null ? url : url + "?" + encoded).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setRequestMethod(post ? "POST" : "GET");
        if (post && encoded != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(encoded.getBytes("UTF-8"));
            out.close();
        }
        int code = connection.getResponseCode();
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while (in != null && (n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        connection.disconnect();
        String body = bytes.toString("UTF-8");
        if (code >= 400) {
            throw new IOException("HTTP " + code + ": " + body);
        }
        return body;
    }
}
