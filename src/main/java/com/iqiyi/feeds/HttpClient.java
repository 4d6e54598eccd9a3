/*
 * Wraps one OkHttp client for fire-and-forget GET requests. The constructor sizes a thread pool
 * from the CPU count and gives it to OkHttp's dispatcher, sets a connection pool and timeouts, and
 * enables retry on connection failure. requestAsync enqueues a request, and its outcome reaches
 * the caller only through the OkHttp Callback.
 */
package com.iqiyi.feeds;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpClient {
    private static final String TAG = "ckj";
    private final OkHttpClient client;
    /**
     * Up to 10 idle connections are kept, each for at most 30 seconds. The same 30 also sets the
     * three timeouts and the thread keep-alive.
     */
    private static int MAX_IDLE_CONNECTIONS = 10;
    private static int KEEP_ALIVE_SECONDS = 30;

    private ThreadPoolExecutor executor;
    private Dispatcher dispatcher;

    public HttpClient() {

        ConnectionPool connectionPool = new ConnectionPool(MAX_IDLE_CONNECTIONS, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS);
        // Twice the core count plus one; for example, 4 cores give 9 threads.
        int nThreads = Runtime.getRuntime().availableProcessors() * 2 + 1;
        PushLog.logDebug( "core thread pool size is " + nThreads);
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(nThreads);
        // With core timeout allowed, even core threads exit after 30 - 10 = 20 idle seconds, so an
        // unused client holds no threads.
        executor.setKeepAliveTime(KEEP_ALIVE_SECONDS - 10, TimeUnit.SECONDS);
        executor.allowCoreThreadTimeOut(true);
        dispatcher = new Dispatcher(executor);

        client = new OkHttpClient.Builder()
                .connectTimeout(KEEP_ALIVE_SECONDS, TimeUnit.SECONDS)
                .readTimeout(KEEP_ALIVE_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(KEEP_ALIVE_SECONDS, TimeUnit.SECONDS)
                .connectionPool(connectionPool)
                .retryOnConnectionFailure(true)
                .dispatcher(dispatcher)
                .build();

    }

    /**
     * An IOException is printed and swallowed, so the caller gets no sign of it. Responses and
     * failures otherwise arrive on callback from the pool threads.
     */
    public void requestAsync(final Context context, final String url, Callback callback) {
        try {
            executeRequest(context, url, callback);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    protected void executeRequest(Context context, String url, Callback callback) throws IOException {
        Request.Builder requestBuilder = new Request.Builder();
        // A null url returns before anything is enqueued, so callback is never called.
        if (url == null) {
            return;
        }
        PushLog.logDebug( "start request : " + url);
        requestBuilder.url(url);
        Call sig = client.newCall(requestBuilder.build());
        sig.enqueue(callback);
    }

}
