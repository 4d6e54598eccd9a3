/*
 * Process-wide singleton of the IPv6 DNS handler. It is wired with preference-backed storage, the
 * network config fetcher, and an error listener that only logs. init must run before getInstance,
 * which otherwise throws IllegalStateException. RetrofitClient calls getInstance for every client
 * it builds, so init has to come before any client is created.
 */
package com.iqiyi.feeds;

import android.content.Context;

/**
 * ipv6相关的业务处理类单例
 *
 */

public class Ipv6Manager extends Ipv6Dns {
    private static volatile Ipv6Manager instance;
    private final String tag = Ipv6Manager.class.getSimpleName();
    static Context appContext;

    private Ipv6Manager(Context context) {
        super(context, new SharedPrefsStorage(context), new Ipv6ConfigRequest(context), new Ipv6ErrorListener() {
            @Override
            public void reportError(String msg, Throwable e, String source, String exceIpv6IP) {
                LevelLogger.error("IPV6Manager", String.format("IPV6 Exception: message %s type %s ", msg, exceIpv6IP));
            }
        });
    }

    public static Ipv6Manager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("call init first");
        }
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (Ipv6Manager.class) {
                // The volatile field plus this second check ensure only one thread builds the
                // instance and other threads see it fully constructed.
                if (instance == null) { // 需要第二次检查，多线程冲突
                    appContext = context;
                    instance = new Ipv6Manager(context);
                    instance.setDebug(false);
                }
            }
        }
    }

}
