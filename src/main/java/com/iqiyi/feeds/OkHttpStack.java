/*
 * HTTP stack that runs org.velreren.net requests through OkHttp. The constructor builds one shared
 * client with default timeouts, a header-adjusting network interceptor, optional debug logging,
 * the system proxy, an event listener factory and DNS hooks. performRequest reuses that client
 * when a request has default config and no host mapper or URL rewriter. Otherwise it derives a
 * per-request client with its own DNS, timeouts, TLS factory, scheme downgrade or rewrite
 * interceptor. It then copies the headers and method, runs the call synchronously and wraps the
 * OkHttp response into an HttpResponse.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.net.Proxy;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.CookieJar;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Version;

import org.velreren.net.Request;
import org.velreren.net.exception.AuthFailureException;

/**
 *
 * http简易封装
 */
public class OkHttpStack implements HttpStack {
    /**
     * Default OkHttp user-agent string; the header interceptor strips any User-Agent header that
     * contains it.
     */
    private static final String USER_AGENT = Version.userAgent();
    private OkHttpClient okHttpClient;
    /**
     * Resolver used by the anti-hijack DNS lookup in performRequest, built from a fixed IP and
     * host name.
     */
    private DomainIpResolver hostMapping = new DomainIpResolver("203.0.113.10", "hd.cloud.example");
    /**
     * Set only when a certificate is configured, and used only for certificate-retry requests.
     */
    private SSLSocketFactory sslSocketFactory;

    public OkHttpStack(Context context, HttpManager.NetworkOptions networkOptions) {
        // Without a certificate the factory stays null, and certificate retries are skipped.
        if (networkOptions.getCertificate() != null) {
            sslSocketFactory = SslFactories.create(networkOptions.getCertificate(), networkOptions.getKeyStore(),
                    networkOptions.getKeyStorePassword());

        }

        this.okHttpClient = createClientBuilder(networkOptions).build();

    }

    // 返回所有http header
    protected static Map<String, String> headersToMap(Headers responseHeaders) {
        // Keys are case-insensitive, so content-type matches Content-Type. When a header name
        // repeats, the later value overwrites the earlier one, so only one value survives.
        Map<String, String> headersMap = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

        for (int i = 0; i < responseHeaders.size(); i++) {
            String name = responseHeaders.name(i);
            String value = responseHeaders.value(i);

            if (name != null) {
                headersMap.put(name, value);
            }
        }

        return headersMap;
    }

    /**
     * Initializes an {@link okhttp3.RequestBody} from the request for use in
     * an HTTP request.
     */
    private static RequestBody buildRequestBody(Request<?> request) throws AuthFailureException {
        // Returns null when the request has no body.
        RequestBody requestBody = null;

        if (null != request.getBody()) {
            requestBody = request.getBody().toRequestBody();
        }

        return requestBody;
    }

    /**
     * add rewrite for request url
     */

    private void addRewriteInterceptor(OkHttpClient.Builder builder, final Request<?> request) {
        // As a network interceptor it rewrites every outgoing network request, including
        // follow-ups, using the original library request.
        builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return chain.proceed(RequestRewriter.rewrite(chain.request(), request));
            }
        });
    }

    private static void applyMethod(okhttp3.Request.Builder builder,
                                    Request<?> request) throws IOException, AuthFailureException {
        // Gets the appropriate method to use for this request.
        switch (request.getMethod()) {
            case GET:
                builder.get();
                break;

            case DELETE:
                builder.delete();
                break;

            case POST:
                builder.post(buildRequestBody(request));

                break;

            case PUT:
                builder.put(buildRequestBody(request));

                break;

            case HEAD:
                builder.head();
                break;

            default:
                // Any method other than GET, DELETE, POST, PUT and HEAD is rejected before the
                // call is built.
                throw new IllegalStateException("Unknown method type.");
        }
    }


    @Override
    public HttpResponse performRequest(final Request<?> request, Map<String, String> additionalHeaders) throws IOException,
            AuthFailureException {
        // special log for dns hijack
        if (NetLog.DEBUG) {
            request.addMarker("is anti dns hijack request:"
                    + request.getRetryPolicy().isAntiDnsHijack());
        }
        OkHttpClient okClient;
        // Fast path: the shared client is reused only when nothing request-specific has to change.
        // Any host mapper, non-default config or URL rewriter forces a derived client.
        if (request.getHostMapper() == null && request.isDefaultConfig() && request.getUrlRewriter() == null) {
            okClient = this.okHttpClient;
        } else {
            // newBuilder shares the shared client's connection pool and settings, so derived
            // clients keep its interceptors and listener factory.
            OkHttpClient.Builder builder = this.okHttpClient.newBuilder();
            if (request.getHostMapper() != null) {
                // This DNS can be replaced again below when the retry policy asks for an
                // anti-hijack lookup, because the last builder.dns call wins.
                HijackAwareDns dns = new HijackAwareDns();
                dns.setResolver(request.getHostMapper());
                builder.dns(dns);
            }

            if (!request.isDefaultConfig()) {
                // Timeouts come from the request's retry policy in milliseconds and replace the
                // defaults.
                builder.readTimeout(request.getRetryPolicy().getReadTimeout(), TimeUnit.MILLISECONDS);
                builder.connectTimeout(request.getRetryPolicy().getConnectTimeout(), TimeUnit.MILLISECONDS);
                builder.writeTimeout(request.getRetryPolicy().getWriteTimeout(), TimeUnit.MILLISECONDS);


                if (request.getRetryPolicy().isAntiDnsHijack()) {
                    // The anti-hijack lookup resolves only through hostMapping. Resolver
                    // exceptions are swallowed, and a missing or empty IP returns an empty list
                    // rather than falling back to system DNS.
                    builder.dns(new Dns() {
                        @Override
                        public List<InetAddress> lookup(String hostname)
                                throws UnknownHostException {
                            if (hostname == null) {
                                throw new UnknownHostException("hostname == null");
                            }
                            String ip = null;
                            try {
                                ip = hostMapping.resolveDomain(hostname);
                            } catch (Exception e) {

                            }
                            // add dns info for log
                            if (NetLog.DEBUG) {
                                request.addMarker("dns loop up ip:"
                                        + (ip == null ? "null" : ip));
                            }
                            List<InetAddress> address = new ArrayList<>();
                            if (!TextUtils.isEmpty(ip)) {
                                address.add(InetAddress.getByName(ip));
                                return address;
                            } else {
                                return address;
                            }
                        }
                    });
                }
                // switch to certificate retry
                if (request.getRetryPolicy().isCertificateRetry() && sslSocketFactory != null) {
                    request.addMarker("certificate retry");
                    builder.sslSocketFactory(sslSocketFactory);

                } else if (request.getRetryPolicy().isFallbackToHttp()
                        && request.getUrl().startsWith("https")) {
                    // fallback to http
                    request.addMarker("fallback to http retry");
                    request.setUrl("http" + request.getUrl().substring(5));
                } else if (request.getRetryPolicy().isTimeoutRetryWithHttp()
                        && request.getUrl().startsWith("https")) {
                    request.addMarker("Timeout, retry with http");
                    request.setUrl("http" + request.getUrl().substring(5));
                }
            }

            // Added last, so the rewrite runs after the header and logging interceptors inherited
            // from the shared client.
            if (request.getUrlRewriter() != null) {
                addRewriteInterceptor(builder, request);
            }

            okClient = builder.build();
        }

        okhttp3.Request.Builder okHttpRequestBuilder = new okhttp3.Request.Builder();

        Map<String, String> headers = request.getHeaders();

        // Request headers are added first and additional headers after them. addHeader appends, so
        // a name present in both maps is sent twice.
        for (String name : headers.keySet()) {
            okHttpRequestBuilder.addHeader(name, headers.get(name));
        }

        for (String name : additionalHeaders.keySet()) {
            okHttpRequestBuilder.addHeader(name, additionalHeaders.get(name));
        }

        // The method and body are applied before the URL, and the URL is set inside the try, so
        // URL parse errors are handled there.
        applyMethod(okHttpRequestBuilder, request);

        try {
            okHttpRequestBuilder.url(request.getUrl());
            okhttp3.Request okRequest = okHttpRequestBuilder.build();

            Call call = okClient.newCall(okRequest);

            request.addMarker("get event listener");
            // Looks up the per-call composite listener and attaches its statistics to the request
            // and to its performance listener. It then asks the factory to drop the listener for
            // this call.
            CompositeEventListener2 compositeEventListener = CompositeEventListenerFactory2.getListener(call);

            if (null != compositeEventListener) {
                request.setStatistics(compositeEventListener.getStatistics());
                request.getPerformanceListener()
                        .setStatistics(compositeEventListener.getStatistics());
                CompositeEventListenerFactory2.removeListener(call);
                request.addMarker("remove event listener");
            }
            request.addMarker("okhttp3 request start...");
            // Runs the call synchronously on the caller's thread.
            Response okHttpResponse = call.execute();
            request.addMarker("okhttp3 request end.");
            ResponseBody okHttpResponseBody = okHttpResponse.body();
            HttpResponse response = new HttpResponse(okHttpResponse.code());
            // The body stream is passed to HttpResponse without being read or closed here.
            response.content = okHttpResponseBody.byteStream();
            response.contentLength = okHttpResponseBody.contentLength();
            // headers keeps one value per name, while allHeaders keeps every value as a list.
            response.headers = headersToMap(okHttpResponse.headers());
            response.setProtocol(okHttpResponse.protocol());
            response.setRequest(okRequest);
            response.allHeaders = okHttpResponse.headers().toMultimap();
            // finalUrl comes from the request that produced the response, which can differ from
            // the original after redirects or rewriting.
            response.finalUrl = okHttpResponse.request().url().toString();
            return response;
        } catch (UnsatisfiedLinkError | NoSuchMethodError | IllegalArgumentException e) {
            if (NetLog.DEBUG) {
                NetLog.d(
                        "throw exception " + request.getUrl());
                throw e;
            }
            throw new IOException(e.getMessage(), e);
        }
    }

    protected OkHttpClient.Builder createClientBuilder(HttpManager.NetworkOptions networkOptions) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // use default time out policy
        HttpRetryPolicy retryPolicy = new HttpRetryPolicy();
        builder.readTimeout(retryPolicy.getReadTimeout(), TimeUnit.MILLISECONDS);
        builder.connectTimeout(retryPolicy.getConnectTimeout(), TimeUnit.MILLISECONDS);
        builder.writeTimeout(retryPolicy.getWriteTimeout(), TimeUnit.MILLISECONDS);
        // The client never stores or sends cookies.
        builder.cookieJar(CookieJar.NO_COOKIES);
        ConnectionPool connectionPool = new ConnectionPool();
        Version.userAgent();

        // Any failure while setting the host white list is ignored, and the pool is used as
        // created.
        try {
            connectionPool.setHostWhiteList(networkOptions.getHostWhiteList());
        } catch (Throwable e) {
        }

        builder.connectionPool(connectionPool);
        // add header interceptor
        builder.addNetworkInterceptor(new Interceptor() {

            @Override
            public Response intercept(Chain chain) throws IOException {
                okhttp3.Request request = chain.request();
                okhttp3.Request.Builder builder = request.newBuilder();

                // Network interceptors see the User-Agent added by OkHttp's bridge, and a header
                // containing the default agent string is removed.
                if (request.header("User-Agent").contains
                        (USER_AGENT)) {
                    builder.removeHeader("User-Agent");
                }

                //add wsc header
                if (request.header("wsc_header") != null) {
                    Socket socket = null;

                    if (null != chain.connection()) {
                        socket = chain.connection().socket();
                    }

                    HttpUrl.Builder bu = request.url().newBuilder();

                    // Appends the local socket port and address as wsc_sp and wsc_iip, or empty
                    // values when there is no socket. It then removes the trigger header so that
                    // header never reaches the server.
                    if (socket != null) {
                        bu.addQueryParameter("wsc_sp", String.valueOf(socket.getLocalPort()));
                        bu.addQueryParameter("wsc_iip", socket.getLocalAddress().getHostAddress());
                    } else {
                        bu.addQueryParameter("wsc_sp", "");
                        bu.addQueryParameter("wsc_iip", "");
                    }

                    HttpUrl httpUrl = bu.build();
                    builder.url(httpUrl).removeHeader("wsc_header");
                }

                if (chain.connection() != null) {
                    // enable no delay on https requests
                    Socket socket = chain.connection().socket();

                    // Only https requests on sockets without TCP_NODELAY are switched over; plain
                    // http sockets are left alone.
                    if (socket != null && !socket.getTcpNoDelay() && request.url().isHttps()) {
                        if (NetLog.DEBUG) {
                            NetLog.d("enable tcp no delay. url = " + request.url());
                        }

                        socket.setTcpNoDelay(true);
                    }
                }

                return chain.proceed(builder.build());
            }
        });

        // 2 is Log.VERBOSE, the same level HttpLoggingInterceptor checks.
        if (NetLog.DEBUG && Log.isLoggable(NetLog.TAG, 2)) {
            builder.addNetworkInterceptor(new HttpLoggingInterceptor());
        } // 若开启了系统代理，则使用系统代理


        // Uses the device proxy only when a host and a positive port are set. The proxy is fixed
        // at the time the client is built.
        if (networkOptions.useSystemProxy) {
            String proxyHost = Proxy.getDefaultHost();
            int proxyPort = Proxy.getDefaultPort();

            if (proxyHost != null && proxyPort > 0) {
                NetLog.d(
                        "System default proxy configuration: host=%s, port=%d",
                        proxyHost, proxyPort);

                InetSocketAddress proxyAddress = new InetSocketAddress(proxyHost, proxyPort);
                java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, proxyAddress);
                builder.proxy(proxy);
            }
        }

        addEventListener(builder, networkOptions);

        // A value of zero or below keeps the builder's default.
        if (networkOptions.getIpv6ConnectTimeout() > 0) {
            builder.ipv6ConnectTimeout(networkOptions.getIpv6ConnectTimeout());
        }

        // A HijackAwareDns is installed when either a mapper or a lookup listener is configured.
        // With only a listener, it resolves through system DNS and reports each result.
        if (networkOptions.getHostMapper() != null || networkOptions.getDnsLookupListener() != null) {
            HijackAwareDns dns = new HijackAwareDns();

            if (networkOptions.getHostMapper() != null) {
                dns.setResolver(networkOptions.getHostMapper());
            }

            if (networkOptions.getDnsLookupListener() != null) {
                dns.setListener(networkOptions.getDnsLookupListener());
            }

            builder.dns(dns);
        }

        builder.ipv6FallbackToIpv4(networkOptions.isIpv6FallbackToIpv4());

        return builder;
    }

    /**
     * Wraps the configured event listener in a ConnectEventForwarder and registers a factory that
     * returns that single instance for every call, so all calls share it. The composite factory is
     * installed even when no listener is configured.
     */
    public void addEventListener(OkHttpClient.Builder builder, HttpManager.NetworkOptions networkOptions) {
        CompositeEventListenerFactory2 compositeEventListenerFactory = new CompositeEventListenerFactory2();

        if (networkOptions.getEventListener() != null) {
            EventListener callListener = new ConnectEventForwarder(networkOptions.getEventListener());
            compositeEventListenerFactory.addFactory(
                    new EventListener.Factory() {
                        @Override
                        public EventListener create(Call call) {
                            return callListener;
                        }
                    });
        }

        builder.eventListenerFactory(compositeEventListenerFactory);
    }
}
