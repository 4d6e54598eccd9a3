/*
 * Sends calls synchronously through ContentResolver.call to the content provider whose authority
 * names the target process, and returns the reply that provider bundles back. A null target is
 * refused with an exception that reaches the proxy caller, while any failure in the call, or a
 * missing reply, becomes a code -5 reply naming the URI.
 */
package com.iqiyi.feeds;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iqiyi.apmq.msg.MQReply;
import com.iqiyi.apmq.msg.ProcessInfo;

class ProviderProxyHandler extends BaseProxyHandler {

    ProviderProxyHandler(@NonNull Class<?> interfaceType, @Nullable Class<?> implType, ProcessInfo processInfo) {
        super(interfaceType, implType, processInfo, false);
    }

    @NonNull
    @Override
    MQReply send(ProcessInfo targetProcess, Bundle params) {
        // Without this check, a null target would build the ALL authority.
        if (targetProcess == null) {
            throw new IllegalArgumentException("ProcessInfo cannot be null");
        }
        Uri uri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(buildAuthority(targetProcess)).build();

        MQReply reply = null;
        try {
            // The method name is empty, so the provider side works from the params bundle alone.
            Bundle result = ApmqProxy.appContext.getContentResolver().call(uri, "", null, params);
            reply = MQBundles.getReply(result);
        } catch (Throwable ignored) {
        }

        // Covers a swallowed exception, a null result Bundle and a Bundle without EXTRA_REPLY
        // alike.
        if (reply == null) {
            reply = new MQReply(-5, "error to " + uri.toString());
        }
        return reply;
    }
}
