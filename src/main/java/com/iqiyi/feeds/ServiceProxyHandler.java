/*
 * Delivers calls by starting this app's services that match an intent addressed to the target's
 * authority. The intent carries the data URI and a category equal to the authority, and each
 * service the package manager finds is started with the params. A code 1 reply returns without any
 * result from the services, while a SecurityException during a start gives a code -5 reply.
 */
package com.iqiyi.feeds;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iqiyi.apmq.msg.MQReply;
import com.iqiyi.apmq.msg.ProcessInfo;

import java.util.List;

class ServiceProxyHandler extends BaseProxyHandler {
    ServiceProxyHandler(@NonNull Class<?> interfaceType, @Nullable Class<?> implType, ProcessInfo processInfo) {
        super(interfaceType, implType, processInfo, false);
    }

    @NonNull
    @Override
    MQReply send(ProcessInfo targetProcess, Bundle params) {
        Uri uri = new Uri.Builder().scheme("apmq").authority(buildAuthority(targetProcess)).build();

        Intent intent = new Intent();
        intent.setData(uri);
        // A service's intent filter must declare this category as well as the data for the query
        // to find it.
        intent.addCategory(buildAuthority(targetProcess));
        intent.putExtras(params);
        List<ResolveInfo> list = ApmqProxy.appContext.getPackageManager().queryIntentServices(intent, 0);
        // With no matches the loop never runs and the call still reports code 1.
        int size = list != null ? list.size() : 0;
        try {
            for (int i = 0; i < size; i++) {
                ResolveInfo resolveInfo = list.get(i);
                if (resolveInfo != null && resolveInfo.serviceInfo != null) {
                    // The same intent is reused, so each match overwrites the component and makes
                    // the intent explicit, as startService requires.
                    intent.setClassName(ApmqProxy.appContext.getPackageName(), resolveInfo.serviceInfo.name);
                    ApmqProxy.appContext.startService(intent);
                }
            }
        } catch (SecurityException ignored) {
            return new MQReply(-5, "error to " + uri.toString());
        }
        return new MQReply(1, "send to " + uri.toString());

    }

}
