/*
 * Retries requests inside OkHttp's interceptor chain: intercept loops on chain.proceed and counts
 * the failures. The no-argument constructor allows two retries with no wait.
 */
package com.iqiyi.feeds;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a request again when it fails with an IOException, up to maxRetry more times, waiting
 * intervalMillis between tries. The last failure is thrown.
 */
public class RetryInterceptor implements Interceptor {
    private final int maxRetry;
    private final long intervalMillis;

    public RetryInterceptor() {
        // By default a request gets up to three attempts in all, one right after another.
        this(2, 0);
    }

    public RetryInterceptor(int maxRetry, long intervalMillis) {
        this.maxRetry = maxRetry;
        this.intervalMillis = intervalMillis;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        int retried = 0;
        while (true) {
            try {
                return chain.proceed(request);
            } catch (IOException e) {
                // With maxRetry 2, the first two failures are retried, and the third sees retried
                // == 2 and is thrown. A cancelled call is not retried.
                if (retried >= maxRetry || chain.call().isCanceled()) {
                    throw e;
                }
                retried++;
                if (intervalMillis > 0) {
                    try {
                        Thread.sleep(intervalMillis);
                    } catch (InterruptedException ie) {
                        // Sets the interrupt flag again and gives up with the last IOException
                        // instead of retrying.
                        Thread.currentThread().interrupt();
                        throw e;
                    }
                }
            }
        }
    }
}
