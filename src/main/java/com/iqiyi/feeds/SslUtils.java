/*
 * Lazily creates, once per process, the platform's default X509 trust manager and a TLS socket
 * factory built on it. The factory asks for the trust manager, so both share one instance. Both
 * getters are synchronized on the class, so concurrent first calls create each object once, and
 * any setup failure surfaces as IllegalStateException.
 */
package com.iqiyi.feeds;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS setup for the Retrofit clients: the platform's default trust store.
 */
public class SslUtils {
    private static X509TrustManager trustManager;
    private static SSLSocketFactory socketFactory;

    public static synchronized X509TrustManager getDefaultTrustManager() {
        if (trustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trusted
                // certificates.
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) manager;
                        break;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException("no default trust manager", e);
            }
            // Reached when the factory offered trust managers but none of them was X509.
            if (trustManager == null) {
                throw new IllegalStateException("no X509TrustManager in the default trust store");
            }
        }
        return trustManager;
    }

    public static synchronized SSLSocketFactory getSslSocketFactory() {
        if (socketFactory == null) {
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                // No key managers, so no client certificate is offered; a null random source
                // leaves the default one in use.
                context.init(null, new TrustManager[]{getDefaultTrustManager()}, null);
                socketFactory = context.getSocketFactory();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException("no TLS context", e);
            }
        }
        return socketFactory;
    }
}
