package com.iqiyi.news;

import com.iqiyi.feeds.NetLog;
import com.iqiyi.feeds.RetrofitClient;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The older version's network client of the pingbacks: the live default client (RetrofitClient),
 * which the live pingback channels send through.
 */
public class PingbackHttpClient {
    private static Object imageConfig;

    public static OkHttpClient getOkHttpClient() {
        return RetrofitClient.getDefaultClient();
    }

    public static void setInterceptors(Interceptor[] interceptors) {
        RetrofitClient.registerInterceptors(interceptors);
    }

    public static void setProxy(boolean allowProxy) {
        RetrofitClient.setUseProxy(allowProxy);
    }

    public static void setDebugMode(boolean debug) {
        NetLog.setEnabled(debug);
    }

    /** Keeps the image pipeline's config factory for the image loader's start. */
    public static void setImageConfig(Object factory) {
        imageConfig = factory;
    }
}
