/*
 * Builds one process-wide OkHttpClient from an ImageLoaderConfig on first use and returns that
 * same client afterwards. The client gets the config's DNS and SSL factory when present, a
 * composite event listener, and an interceptor that rewrites every request from the parameters the
 * config's provider returns at that moment: host swaps, scheme and host replacement, and extra
 * headers. Because the provider is consulted per request, its answers can change without
 * rebuilding the client.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpClientFactory {
    private static OkHttpClient sharedClient;

    public static synchronized OkHttpClient getClient(ImageLoaderConfig config) {
        // After the first call the config argument is ignored, even if it differs; synchronized
        // keeps concurrent first calls from building two clients.
        if (sharedClient != null) {
            return sharedClient;
        }

        final ImageLoaderConfig.ConfigProvider provider = config.getConfigProvider();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Without a configured Dns the builder keeps okhttp's default resolver.
        if (config.getDns() != null) {
            builder.dns(config.getDns());
        }
        // config.getIpv6ConnectTimeout() has no okhttp 3.12 setting: a failed IPv6 address falls
        // back to the next resolved one within the connect timeout.

        setupEventListener(config, builder);

        builder.addInterceptor(
                new Interceptor() {

                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        HttpUrl url = request.url();
                        Request.Builder newRequestBuilder = request.newBuilder();
                        // A fresh map for each request: the provider's result is copied, so a null
                        // or empty result just leaves every rule below inactive.
                        Map<String, Object> params = new HashMap<String, Object>();
                        if (provider != null) {
                            Map<String, Object> providerParams = provider.load();
                            if (providerParams != null && !providerParams.isEmpty()) {
                                params.putAll(providerParams);
                            }
                        }

                        //check if we need to switch to a new host
                        Map<String, Object> newHostMap = (Map<String, Object>) params.get("domain");
                        // Values are cast without checks, so a "domain" entry that is not a map
                        // throws ClassCastException above, outside the try below.
                        if (newHostMap != null && !newHostMap.isEmpty()) {
                            // Example: a domain map from host A to host B sends a request for host
                            // A to host B with the same scheme, path and query.
                            String newLocalHost = (String) newHostMap.get(url.host());
                            if (!TextUtils.isEmpty(newLocalHost)) {
                                ImageLoaderLog.logWarn("OkHttpClientFactory", "mobile network, need to replace the origin url host, ori=", url.host(), ", new=", newLocalHost);
                                HttpUrl.Builder newHostBuilder = url.newBuilder();
                                HttpUrl newUrl = newHostBuilder.host(newLocalHost).build();
                                url = newUrl;
                                newRequestBuilder.url(url);
                            }
                        }

                        //check if http or https
                        String requestHeaderToHttp = "fallbackToHttp";
                        // A request carrying fallbackToHttp skips the scheme and host replacement
                        // below, and the header is removed so it never goes out.
                        if (request.header(requestHeaderToHttp) != null) {
                            //use the original stratagy
                            newRequestBuilder.removeHeader(requestHeaderToHttp);
                        } else {
                            Map<String, Object> httpsHostMap = (Map<String, Object>) params.get("https_replace_list");
                            if (httpsHostMap != null && httpsHostMap.size() > 0) {
                                // The lookup uses the host after any domain swap above, so
                                // replacement keys must name the swapped host.
                                String newHost = (String) httpsHostMap.get(url.host());
                                if (!TextUtils.isEmpty(newHost)) {
                                    HttpUrl.Builder httpsUrlBuilder = url.newBuilder();
                                    Map<String, Object> httpsSSLMap = (Map<String, Object>) params.get("https_replace_ssl_list");
                                    // Policy default 1 upgrades http to https, 0 downgrades https
                                    // to http, and any other value leaves the scheme. Example:
                                    // host A listed with B and no policy entry turns an http
                                    // request on A into https on B.
                                    int needHttps = 1;
                                    if (httpsSSLMap != null && !httpsSSLMap.isEmpty()) {
                                        Integer policy = (Integer) httpsSSLMap.get(url.host());
                                        if (policy != null) {
                                            needHttps = policy.intValue();
                                        }
                                    }

                                    //scheme
                                    if (needHttps == 1 && url.scheme().equals("http")) {
                                        ImageLoaderLog.logDebug("OkHttpClientFactory", "replace to https: ", url.toString());
                                        httpsUrlBuilder.scheme("https");
                                    } else if (needHttps == 0 && url.scheme().equals("https")) {
                                        ImageLoaderLog.logDebug("OkHttpClientFactory", "replace to http: ", url.toString());
                                        httpsUrlBuilder.scheme("http");
                                    }
                                    //host
                                    if (!newHost.equals(url.host())) {
                                        ImageLoaderLog.logDebug("OkHttpClientFactory", "replace host: ", url.host(), " to ", newHost);
                                        httpsUrlBuilder.host(newHost);
                                    }
                                    newRequestBuilder.url(httpsUrlBuilder.build());
                                }
                            }
                        }

                        final String qyid = (String) params.get("aqyid");
                        if (!TextUtils.isEmpty(qyid)) {
                            // addHeader appends, so a request that already has qyid or NetType
                            // ends up carrying both values.
                            newRequestBuilder.addHeader("qyid", qyid);
                        }
                        String netType = (String)params.get("NetType");
                        if (!TextUtils.isEmpty(netType)) newRequestBuilder.addHeader("NetType",netType);
                        try {
                            return chain.proceed(newRequestBuilder.build());
                        } catch (RuntimeException ex) {
                            // Runtime failures in the chain are rethrown as IOException, so
                            // callers see them as an ordinary failed call.
                            throw new IOException(ex);
                        }
                    }
                }
        );

        SSLSocketFactory sslSocket = config.getSslSocketFactory();
        if (sslSocket != null) {
            builder.sslSocketFactory(sslSocket);
        }

        sharedClient = builder.build();
        return sharedClient;
    }

    private static void setupEventListener(ImageLoaderConfig config, OkHttpClient.Builder builder) {
        CompositeEventListenerFactory listenerFactory = new CompositeEventListenerFactory();
        listenerFactory.addFactory(new EventListener.Factory() {
            @Override
            public EventListener create(Call call) {
                // A new CallTimingListener per call, added first so it receives each event before
                // the config's listener.
                return new CallTimingListener();
            }
        });

        if (config.getEventListener() != null) {
            listenerFactory.addFactory(new EventListener.Factory() {
                @Override
                public EventListener create(Call call) {
                    // The config's listener is one shared instance returned for every call, so it
                    // sees events of concurrent calls interleaved.
                    return config.getEventListener();
                }
            });
        }

        builder.eventListenerFactory(listenerFactory);
    }
}
