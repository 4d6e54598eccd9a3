/*
 * Holds image loader settings fixed at build time: ImageLoaderConfigBuilder collects values and
 * build copies them into a config that offers only getters. OkHttpClientFactory reads the
 * provider, DNS, event listener and SSL factory when it first builds its client.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.annotation.Nullable;

import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Dns;
import okhttp3.EventListener;

public class ImageLoaderConfig {


    public interface ConfigProvider {

        /**
         * Called on each request by the OkHttpClientFactory interceptor, which copies the result;
         * it may return null or an empty map, and values under keys such as domain or
         * https_replace_list must be maps keyed by host.
         */
        Map<String, Object> load();
    }

    @Nullable
    private SSLSocketFactory sslSocketFactory;

    @Nullable
    private SSLSocketFactory fallbackSslSocketFactory;

    private Context context;
    private boolean frescoEnabled;
    private boolean cacheEnabled;
    private ConfigProvider configProvider;
    private boolean debugEnabled;
    private Dns dns;
    private EventListener eventListener;
    private int ipv6ConnectTimeout;

    /**
     * Each field is copied once, so later changes to the builder do not reach a config already
     * built.
     */
    private ImageLoaderConfig(ImageLoaderConfigBuilder builder) {
        this.context = builder.context;
        this.frescoEnabled = builder.frescoEnabled;
        this.cacheEnabled = builder.cacheEnabled;
        this.sslSocketFactory = builder.sslSocketFactory;
        this.fallbackSslSocketFactory = builder.fallbackSslSocketFactory;
        this.configProvider = builder.configProvider;
        this.debugEnabled = builder.debugEnabled;
        this.dns = builder.dns;
        this.eventListener = builder.eventListener;
        this.ipv6ConnectTimeout = builder.ipv6ConnectTimeout;
    }

    public Context getContext() {
        return context;
    }

    public boolean isFrescoEnabled() {
        return frescoEnabled;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public SSLSocketFactory getFallbackSslSocketFactory() {
        return fallbackSslSocketFactory;
    }

    public ConfigProvider getConfigProvider() {
        return configProvider;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public Dns getDns() {
        return dns;
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public int getIpv6ConnectTimeout() {
        return ipv6ConnectTimeout;
    }

    public static class ImageLoaderConfigBuilder {
        Context context;
        boolean frescoEnabled;
        boolean cacheEnabled;
        boolean debugEnabled;
        @Nullable
        SSLSocketFactory sslSocketFactory;
        @Nullable
        SSLSocketFactory fallbackSslSocketFactory;
        ConfigProvider configProvider;
        Dns dns;
        int ipv6ConnectTimeout;
        EventListener eventListener;

        public ImageLoaderConfigBuilder(Context context) {
            // Keeps only the application context; a null context throws here.
            this.context = context.getApplicationContext();
            // Defaults: Fresco on, cache and debug off. Other fields start null or 0 unless set,
            // since the builder fields are package-visible and setFrescoEnabled is the only public
            // setter.
            this.frescoEnabled = true;
            this.cacheEnabled = false;
            this.debugEnabled = false;
        }

        public ImageLoaderConfigBuilder setFrescoEnabled(boolean frescoEnabled) {
            this.frescoEnabled = frescoEnabled;
            return this;
        }

        public ImageLoaderConfig build() {
            // Every build call makes a new config from the builder's current values.
            return new ImageLoaderConfig(this);
        }

    }
}
