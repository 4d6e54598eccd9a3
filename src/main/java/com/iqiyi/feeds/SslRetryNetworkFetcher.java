/*
 * Wraps each Fresco OkHttp fetch callback in SslRetryCallback, so a fetch that fails with
 * SSLException is issued again, at most twice, before the failure reaches the original callback.
 * Retries reuse the same fetch state and request and go back through fetchWithRequest, which
 * recognizes the wrapper and does not wrap it again. Cancellations, responses and other failures
 * pass straight to the original callback.
 */
package com.iqiyi.feeds;

import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.producers.NetworkFetcher;

import java.io.IOException;
import java.io.InputStream;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class SslRetryNetworkFetcher extends OkHttpNetworkFetcher {
    private OkHttpClient client;
    private OkHttpClient retryClient;
    private SSLSocketFactory sslFactory;

    class SslRetryCallback implements NetworkFetcher.Callback {
        Callback delegate;
        OkHttpNetworkFetchState fetchState;
        Request request;
        /**
         * retrying marks the first retry, retried the second; both are volatile because failures
         * may be reported on other threads.
         */
        volatile boolean retrying;
        volatile boolean retried;

        public SslRetryCallback(OkHttpNetworkFetchState fetchState, Callback callback, Request request) {
            super();
            this.fetchState = fetchState;
            this.delegate = callback;
            this.request = request;
            this.retrying = false;
            this.retried = false;
        }

        @Override
        public void onCancellation() {
            if (this.delegate != null) {
                this.delegate.onCancellation();
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            // Trace: (false,false) sets retrying and refetches; (true,false) sets retried and
            // refetches; (false,true) falls through, so the third SSL failure goes to the
            // delegate.
            if (throwable != null && throwable instanceof SSLException) {
               if (retrying || retried) {
                   if (retrying && !retried) {
                       retrying = false;
                       retried = true;
                       fetchWithRequest(fetchState, this, request);
                       return;
                   }
               }
               else {
                   retrying = true;
                   fetchWithRequest(fetchState, this, request);
                   return;
               }
            }
            if (this.delegate != null) {
                this.delegate.onFailure(throwable);
            }
        }

        @Override
        public void onResponse(InputStream inputStream, int size) throws IOException {
            if (this.delegate != null) {
                this.delegate.onResponse(inputStream, size);
            }
        }
    }

    public SslRetryNetworkFetcher(OkHttpClient client, SSLSocketFactory factory) {
        // The client's dispatcher executor is handed to the base fetcher along with the client.
        super(client, client.dispatcher().executorService());
        sslFactory = factory;
        this.client = client;
        this.retryClient = null;
    }

    @Override
    public void fetchWithRequest(OkHttpNetworkFetchState fetchState, Callback callback, Request request) {
        // wrap callbacks that are not already wrapped, so SSL failures get retried
        if (callback instanceof SslRetryCallback) {
            super.fetchWithRequest(fetchState, callback, request);
        }
        else {
            Callback delegate = new SslRetryCallback(fetchState, callback, request);
            super.fetchWithRequest(fetchState, delegate, request);
        }
    }
}
