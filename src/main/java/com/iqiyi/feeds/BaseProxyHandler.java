/*
 * Turns each call on a proxy into an MQMessage carrying the interface, method and arguments,
 * serializes it into a Bundle, and hands it to the subclass's send for delivery to the target
 * process. A successful reply carrying a payload yields that payload's extra as the return value,
 * and any other reply falls back to ProxyResolver.defaultReturn. buildAuthority is the shared
 * address format used by all three transports and by receiver registration.
 */
package com.iqiyi.feeds;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iqiyi.apmq.msg.InvocationPayload;
import com.iqiyi.apmq.msg.MQMessage;
import com.iqiyi.apmq.msg.MQReply;
import com.iqiyi.apmq.msg.ProcessFilter;
import com.iqiyi.apmq.msg.ProcessInfo;
import com.iqiyi.apmq.util.ProcessUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

abstract class BaseProxyHandler implements MessageHandler, InvocationHandler {

    private Class<?> interfaceType;

    private Class<?> implType;

    /**
     * The target and filter every call is sent with; each call gets its own copy (calls may come
     * from several threads at once).
     */
    private MQMessage message;

    /**
     * The broadcast flag picks the filter, send-to-all or send-to-target, and all three subclasses
     * pass false.
     */
    public BaseProxyHandler(@NonNull Class<?> interfaceType, @Nullable Class<?> implType, ProcessInfo processInfo, boolean broadcast) {
        this.interfaceType = interfaceType;
        this.implType = implType;
        this.message = new MQMessage(null);
        this.message.target = processInfo;
        this.message.filter = new ProcessFilter(broadcast ? ProcessFilter.FLAG_SEND_TO_ALL : ProcessFilter.FLAG_SEND_TO_TARGET);
    }

    // "apmq.<package>.TARGET<process suffix>" for one process, "apmq.<package>.ALL" for all.
    static String buildAuthority(@Nullable ProcessInfo processInfo) {
        String authority = "apmq";
        authority += "." + ApmqProxy.appContext.getPackageName();

        if (processInfo != null) {
            authority += ".TARGET";
            // Any ':' in the sub name becomes '.', so a sub name ":push" yields
            // "apmq.<package>.TARGET.push".
            authority += ProcessUtil.getProcessSubName(processInfo).replace(':', '.');
        } else {
            authority += ".ALL";
        }
        return authority;
    }

    @NonNull
    @Override
    public MQReply handle(@NonNull MQMessage message) {
        Bundle bundle = new Bundle();
        // The message is stored under the EXTRA_PARAMS key, which the receiving side reads back
        // through MQBundles.getMessage.
        MQBundles.putMessage(bundle, message);

        return send(message.target, bundle);
    }

    @NonNull
    abstract MQReply send(ProcessInfo targetProcess, Bundle params);

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        // A fresh message per call, so concurrent calls never share a payload; target and filter
        // come from the template built in the constructor.
        MQMessage call = new MQMessage(new InvocationPayload(interfaceType, implType, method, args));
        call.target = message.target;
        call.filter = message.filter;
        MQReply reply = handle(call);
        // A call never throws for a failed reply: it returns the method's fallback value, which is
        // an adapter value, zero, false or null.
        if (reply.isSuccess() && reply.content != null) {
            InvocationPayload invocation = (InvocationPayload) reply.content;
            return invocation.extra;
        } else {
            return ProxyResolver.defaultReturn(method);
        }
    }
}
