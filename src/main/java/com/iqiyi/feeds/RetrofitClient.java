/*
 * Builds OkHttp clients and Retrofit instances for the app's service interfaces. Every client
 * starts from newClientBuilder, which routes DNS lookups and connection events through
 * Ipv6Manager. TLS settings and an interceptor chain chosen by client kind are then added. The
 * static interceptor lists and the proxy flag are read only at build time, so init,
 * registerInterceptors and setUseProxy affect only clients built afterwards. A constructor call
 * with sign and header enabled and flag 2 shares the cached default client; any other combination
 * builds a fresh client in configure.
 */
package com.iqiyi.feeds;

import android.content.Context;

import java.net.Proxy;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Retrofit2Client基础类封装，参考手动封装
 *
 */
public class RetrofitClient {

    static OkHttpClient defaultClient;
    /**
     * Added, in registration order, to the default client and to clients configured with flag 2.
     */
    static LinkedList<Interceptor> globalInterceptors = new LinkedList<>();
    /**
     * Added only to the retry client; nothing in this class adds entries to it.
     */
    static LinkedList<Interceptor> extraInterceptors = new LinkedList<>();
    static boolean useProxy = true;
    Retrofit retrofit;
    Boolean signEnabled = true;
    Boolean headerEnabled = true;
    String baseUrl;
    /**
     * Set by init and added by configure for flags 3 and 4 respectively, so they are null until
     * init runs.
     */
    static Interceptor primaryInterceptor;
    static Interceptor secondaryInterceptor;

    /**
     * 构造函数
     *
     * @param url
     * @param enableHeader
     */
    public RetrofitClient(String url, boolean enableSign, boolean enableHeader) {
        // Flag 2 with sign and header both true selects the shared default client.
        this(url, enableSign, enableHeader, 2);// 初始化为default!
    }

    /**
     * 构造函数
     *
     * @param url
     * @param enableHeader
     */
    public RetrofitClient(String url, boolean enableSign, boolean enableHeader, int flag) {
        baseUrl = url;
        signEnabled = enableSign;
        headerEnabled = enableHeader;
        // Example: (url, true, true, 2) reuses the default client. (url, true, false, 2) builds a
        // new client with no retry interceptor, only the logging interceptor plus the global list.
        if (enableSign && enableHeader && flag == 2) {
            configureDefault();
        } else {
            configure(flag);
        }
    }

    /**
     * 全局(application)初始化时调用
     *
     * @param app
     */
    public synchronized static void init(Context app) {
        // Registration order sets call order, so the signed-params interceptor runs before the
        // user-agent one in every client that applies the global list.
        registerInterceptors(new ParamsInterceptor(new SignedRequestParams(app)));
        registerInterceptors(new UserAgentInterceptor(app));
        // Kept out of the global list, so each reaches only clients whose flag selects it.
        primaryInterceptor = new ParamsInterceptor(new AppRequestParams(app));
        secondaryInterceptor = new ParamsInterceptor(new SignInterceptor(app));
    }

    static synchronized void applyInterceptors(OkHttpClient.Builder builder) {
        if (builder != null && globalInterceptors != null) {
            for (Interceptor interceptor : globalInterceptors) {
                builder.addInterceptor(interceptor);
            }
        }
    }

    static synchronized void applyExtraInterceptors(OkHttpClient.Builder builder) {
        if (builder != null && extraInterceptors != null) {
            for (Interceptor interceptor : extraInterceptors) {
                // Null entries are skipped here, unlike in applyInterceptors.
                if (interceptor != null)
                    builder.addInterceptor(interceptor);
            }
        }

    }

    public synchronized static void registerInterceptors(Interceptor... interceptors) {
        if (interceptors != null && interceptors.length > 0) {
            // Appends without checking for duplicates; registering the same interceptor twice adds
            // it twice.
            globalInterceptors.addAll(Arrays.asList(interceptors));
        }
    }

    /** Like the interceptors, reaches only the clients built after it. */
    public synchronized static void setUseProxy(boolean allowProxy) {
        useProxy = allowProxy;
    }

    /**
     * Built once and cached; interceptors registered or proxy changes made after the first call do
     * not reach it.
     */
    public synchronized static OkHttpClient getDefaultClient() {
        if (defaultClient == null) {
            OkHttpClient.Builder builder = newClientBuilder();
            builder.sslSocketFactory(SslUtils.getSslSocketFactory(), SslUtils.getDefaultTrustManager());
            // These fixed interceptors run before the global list added next.
            builder.addInterceptor(new RetryInterceptor());
            builder.addInterceptor(new HttpLoggingInterceptor());
            builder.addInterceptor(new FeedListQosInterceptor());
            applyInterceptors(builder);
            if (!useProxy)
                builder.proxy(Proxy.NO_PROXY);
            defaultClient = builder.build();
        }
        return defaultClient;
    }

    /**
     * Returns a new client on every call, without the global interceptors, and with retry on
     * connection failure turned on explicitly.
     */
    public synchronized static OkHttpClient buildClient() {
        OkHttpClient.Builder builder = newClientBuilder();
        builder.sslSocketFactory(SslUtils.getSslSocketFactory(), SslUtils.getDefaultTrustManager());
        builder.retryOnConnectionFailure(true);
        builder.addInterceptor(new HttpLoggingInterceptor());
        builder.addInterceptor(new RetryInterceptor());
        if (!useProxy)
            builder.proxy(Proxy.NO_PROXY);
        return builder.build();
    }

    static OkHttpClient retryClient;

    /**
     * Cached like the default client. Its RetryInterceptor is built with arguments 6 and 1000, and
     * the useProxy flag is not applied to it.
     */
    public synchronized static OkHttpClient getRetryClient() {
        if (retryClient == null) {
            OkHttpClient.Builder builder = newClientBuilder();
            builder.sslSocketFactory(SslUtils.getSslSocketFactory(), SslUtils.getDefaultTrustManager());
            builder.addInterceptor(new RetryInterceptor(6, 1000));
            builder.addInterceptor(new HostRewriteInterceptor());
            applyExtraInterceptors(builder);
            retryClient = builder.build();
        }
        return retryClient;
    }

    /**
     * Calls Ipv6Manager.getInstance, so it throws IllegalStateException if Ipv6Manager.init has
     * not run yet.
     */
    private static OkHttpClient.Builder newClientBuilder() {
        // okhttp 3.12 tries the resolved addresses in turn, so an IPv6 failure falls back to IPv4
        // without the fork's ipv6ConnectTimeout/ipv6FallbackToIpv4 switches.
        return new OkHttpClient.Builder().dns(Ipv6Manager.getInstance())
                .eventListener(Ipv6Manager.getInstance().getEventListener());
    }

    /**
     * Valid only after a constructor has set retrofit.
     */
    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * headerEnabled adds the retry interceptor and signEnabled adds the logging one; both run
     * before the extras chosen by flag.
     */
    void configure(int flag) {
        OkHttpClient.Builder builder = newClientBuilder();

        builder.sslSocketFactory(SslUtils.getSslSocketFactory(), SslUtils.getDefaultTrustManager());

        if (headerEnabled){
            builder.addInterceptor(new RetryInterceptor());
        }

        if (signEnabled) {
            builder.addInterceptor(new HttpLoggingInterceptor());
        }
        if (!useProxy)
            builder.proxy(Proxy.NO_PROXY);

        // Flag 2 adds the global list. Flags 3 and 4 each add one replacement params interceptor.
        // Flag 5 raises the connect, read and write timeouts to 30 seconds and adds no
        // interceptors. Any other value adds nothing more.
        switch (flag) {
            case 2:// 全局签名
                applyInterceptors(builder);
                break;
            case 3:
                // 替换签名拦截器
                builder.addInterceptor(primaryInterceptor);
                break;
            case 4:
                // 替换签名拦截器
                builder.addInterceptor(secondaryInterceptor);
                break;
            case 5:
                //修改超时时间
                builder.connectTimeout(30, TimeUnit.SECONDS);
                builder.readTimeout(30, TimeUnit.SECONDS);
                builder.writeTimeout(30, TimeUnit.SECONDS);
                break;
            default:
                break;
        }


        OkHttpClient client = builder.build();

        retrofit = new Retrofit
                .Builder()
                .baseUrl(baseUrl)
                .client(client)

                //自定义转换器
                .addConverterFactory(new EventConverterFactory())
                .addCallAdapterFactory(RxCallAdapterFactory.create())
                // the older version's APIs answer as rx.Observable
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * The default client is created first because defaultClient is read directly in the builder
     * below.
     */
    void configureDefault() {
        getDefaultClient();
        retrofit = new Retrofit
                .Builder()
                .baseUrl(baseUrl)
                .client(defaultClient)
                .addConverterFactory(new EventConverterFactory())
                .addCallAdapterFactory(RxCallAdapterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

}
