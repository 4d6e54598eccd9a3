/*
 * Builds the User-Agent once in the constructor, then replaces any earlier User-Agent header on
 * each request with it.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sets the app's User-Agent (system agent, package and version name) on every request.
 */
public class UserAgentInterceptor implements Interceptor {
    private final String userAgent;

    public UserAgentInterceptor(Context context) {
        String version = "";
        // An unknown package or any runtime error leaves the version empty rather than failing
        // construction.
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException ignored) {
        }
        String system = System.getProperty("http.agent");
        // With no system agent, package a.b and version 2.0 give a.b/2.0; a null versionName gives
        // a.b/.
        userAgent = (system == null ? "" : system + " ") + context.getPackageName() + "/" + (version == null ? "" : version);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build());
    }
}
