/*
 * Builds pingback endpoint URLs from one host string and serves the set that belongs to the
 * current debug environment. init fills a static map with two entries, built by the same fillUrls
 * routine, so both environments receive identical URLs. current maps debug env 0 to the
 * development key and any other value to production. If current is called before init, it returns
 * a fresh PingbackUrls whose fields are still empty strings.
 */
package com.iqiyi.datasource.network.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Keep;

import com.iqiyi.feeds.AppStartupHelper;

import java.util.HashMap;

/**
 * Static registry of pingback URL sets keyed by environment name. It is empty until init runs, and
 * current() resolves it from AppStartupHelper.getDebugEnv().
 */
public class PingbackHost {
    static final HashMap<String, PingbackUrls> configs = new HashMap<String, PingbackUrls>();
    static Context appContext;
    static PingbackUrls createDefaultUrls() {
        PingbackUrls config = new PingbackUrls();
        fillUrls(config);
        return config;
    }

    /**
     * appContext is kept only when context is non-null, but the map entries are rebuilt either
     * way. A repeated call therefore replaces both entries with new objects that read the system
     * property again.
     */
    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        configs.put("develoption", createDevelopUrls());
        configs.put("production", createDefaultUrls());
    }

    /**
     * Each URL is the host plus a fixed path; with the property unset, urlEvt becomes
     * PINGBACK_HOST_HTTP + "/evt". urlPrimary and urlSecondary come out identical. urlToutiao
     * reads the same property but with its own fallback, so it differs in host from the others
     * only when the property is unset.
     */
    static void fillUrls(PingbackUrls preview) {
        // The setting feeds.pingback.host (a system property) points them at another server.
        String host = System.getProperty("feeds.pingback.host", PINGBACK_HOST_HTTP);
        preview.urlPrimary = new StringBuilder().append(host).append("/b").toString();
        preview.urlAct = new StringBuilder().append(host).append("/act").toString();
        preview.urlSecondary = new StringBuilder().append(host).append("/b").toString();
        preview.urlEvt = new StringBuilder().append(host).append("/evt").toString();
        preview.urlBksvc = new StringBuilder().append(host).append("/v5/qytt/bksvc").toString();
        preview.urlToutiao = new StringBuilder().append(System.getProperty("feeds.pingback.host", "http://news.example")).append("/pb").toString();
        preview.urlAltAct = new StringBuilder().append(host).append("/v5/alt/act").toString();
    }

    static PingbackUrls createDevelopUrls() {
        PingbackUrls config = new PingbackUrls();
        fillUrls(config);
        return config;
    }

    @SuppressLint("infer")
    public static PingbackUrls current() {
        String envName;
        int env = AppStartupHelper.getDebugEnv();
        // The default label sits before case 1 with no code of its own and falls into it, so any
        // value other than 0 selects production.
        switch (env) {
            case 0: {
                envName = "develoption";
                break;
            }
            default:
            case 1: {
                envName = "production";
                break;
            }
        }

        PingbackUrls config = configs.get(envName);
        // This fallback keeps callers from receiving null before init has run. The new object is
        // not stored in configs.
        if (config == null)
            config = new PingbackUrls();
        return config;
    }

    /**
     * Mutable holder whose fields start as empty strings, so entries that are never filled are
     * still non-null.
     */
    public static class PingbackUrls {
        public String urlPrimary = "";
        public String urlAct = "";
        public String urlBksvc = "";
        public String urlEvt = "";
        public String urlSecondary = "";
        public String urlToutiao = "";
        public String urlAltAct = "";
    }
    @Keep
    public final static String PINGBACK_HOST_HTTP = "http://pingback.example";
}
