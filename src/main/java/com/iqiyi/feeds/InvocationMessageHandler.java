/*
 * Runs an incoming invocation on the receiving side: it resolves an implementation object, invokes
 * the carried method on it reflectively, and returns the payload with the result in extra under
 * code 1. Any throwable becomes a logged code -5 reply, including a resolution failure or a null
 * implementation that an instance method cannot run on.
 */
package com.iqiyi.feeds;

import android.support.annotation.NonNull;
import android.util.Log;

import com.iqiyi.apmq.msg.InvocationPayload;
import com.iqiyi.apmq.msg.MQMessage;
import com.iqiyi.apmq.msg.MQReply;

public class InvocationMessageHandler implements MessageHandler {
    @NonNull
    @Override
    public MQReply handle(@NonNull MQMessage target) {
        InvocationPayload invocation = (InvocationPayload) target.content;
        try {
            Object impl = ProxyResolver.resolveImpl(invocation);
            invocation.extra = invocation.method.invoke(impl, invocation.arguments);
            MQReply success = new MQReply(1, "invoke success");
            success.content = invocation;
            return success;
        } catch (Throwable e) {
            Log.e("APMQ", "invoke error", e);
            // String.valueOf turns a null exception message into "null".
            return new MQReply(-5, String.valueOf(e.getMessage()));
        }
    }
}
