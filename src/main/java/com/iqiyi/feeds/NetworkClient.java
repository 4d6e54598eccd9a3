package com.iqiyi.feeds;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * The network SDK as a plug-in host starts it (AppInitializer): the request executor of
 * {@link FeedsSdk}, on a client with an HTTP cache in the given directory that trusts the given
 * server certificates. The app's own start (PingbackInitializer) starts it with the defaults.
 */
public class NetworkClient {
    private static final NetworkClient INSTANCE = new NetworkClient();
    static final long CACHE_SIZE = 10 * 1024 * 1024;

    public static NetworkClient getInstance() {
        return INSTANCE;
    }

    /** Starts the SDK unless it runs already; certificates that can't be read leave the default trust. */
    public void init(Context context, Options options) {
        if (FeedsSdk.getInstance().isInitialized()) {
            return;
        }
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (options.cacheDir != null) {
            client.cache(new Cache(options.cacheDir, CACHE_SIZE));
        }
        if (options.certificates != null && options.certificates.length > 0) {
            try {
                X509TrustManager trust = trustManager(options.certificates);
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(null, new TrustManager[]{trust}, null);
                client.sslSocketFactory(ssl.getSocketFactory(), trust);
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
        }
        FeedsSdk.getInstance().setExecutor(new NetworkExecutor(client.build())).init(context);
    }

    static X509TrustManager trustManager(InputStream[] certificates) throws Exception {
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        store.load(null, null);
        int index = 0;
        for (InputStream in : certificates) {
            for (Certificate certificate : factory.generateCertificates(in)) {
                store.setCertificateEntry("ca" + index++, certificate);
            }
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        return (X509TrustManager) trust.getTrustManagers()[0];
    }

    public static class Options {
        File cacheDir;
        InputStream[] certificates;

        public Options setCacheDir(File cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public Options setCertificates(InputStream[] certificates) {
            this.certificates = certificates;
            return this;
        }
    }
}
