/*
 * Builds dynamic proxies for an interface whose calls are sent as messages to another process, and
 * holds the application context that every handler reads. The four-argument newProxy picks the
 * handler from its flags: the content-provider handler unless useService is set, then the
 * broadcast handler if broadcastInvoke is set, else the service handler. init must run before any
 * proxy call, because building authorities and sending both dereference appContext.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iqiyi.apmq.msg.ProcessInfo;

import java.lang.reflect.Proxy;

public final class ApmqProxy {
    /**
     * Set only by init; read without a null check by buildAuthority and by every send, so using it
     * before init throws NullPointerException.
     */
    public static Context appContext;

    @NonNull
    public static <T> T newProxy(@NonNull Class<T> interfaceType, @NonNull ProcessInfo processInfo) {
        // Passes broadcastInvoke false, and the next overload passes useService false, so the
        // provider handler is used.
        return newProxy(interfaceType, processInfo, false);
    }

    @NonNull
    public static <T> T newProxy(@NonNull Class<T> interfaceType, @Nullable ProcessInfo processInfo, boolean broadcastInvoke) {
        // Passes useService false, so the provider handler is chosen whatever broadcastInvoke is.
        return newProxy(interfaceType, processInfo, broadcastInvoke, false);
    }

    // Picks the transport: content provider by default, otherwise broadcast or service.
    @NonNull
    public static <T> T newProxy(@NonNull Class<T> interfaceType, @Nullable ProcessInfo processInfo, boolean broadcastInvoke, boolean useService) {
        ClassLoader classLoader;
        Class[] interfaces;
        BaseProxyHandler handler;

        if (!useService) {
            classLoader = interfaceType.getClassLoader();
            interfaces = new Class[]{interfaceType};
            handler = new ProviderProxyHandler(interfaceType, null, processInfo);
        } else {
            if (broadcastInvoke) {
                classLoader = interfaceType.getClassLoader();
                interfaces = new Class[]{interfaceType};
                handler = new BroadcastProxyHandler(interfaceType, null, processInfo);
            } else {
                classLoader = interfaceType.getClassLoader();
                interfaces = new Class[]{interfaceType};
                handler = new ServiceProxyHandler(interfaceType, null, processInfo);
            }
        }
        // Every handler here gets null as its implementation class, and cast checks the proxy
        // against the requested interface.
        return interfaceType.cast(Proxy.newProxyInstance(classLoader, interfaces, handler));
    }

    public static void init(Context context) {
        // The context is stored first because registerReceiver builds its authorities from it.
        appContext = context;
        BroadcastProxyHandler.registerReceiver();
    }

}
