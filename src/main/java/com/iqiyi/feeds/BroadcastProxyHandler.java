/*
 * Delivers calls as broadcasts confined to this package, with a data URI that encodes the target
 * process, and registers the MQReceiver that picks them up. send returns a code 1 reply right
 * after sendBroadcast, without waiting for anything from the receiving side.
 */
package com.iqiyi.feeds;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iqiyi.apmq.MQReceiver;
import com.iqiyi.apmq.msg.MQReply;
import com.iqiyi.apmq.msg.ProcessInfo;
import com.iqiyi.apmq.util.ProcessUtil;

class BroadcastProxyHandler extends BaseProxyHandler {

    // Value of Context.RECEIVER_NOT_EXPORTED, honoured from API 33 on.
    private static final int RECEIVER_NOT_EXPORTED = 0x4;

    BroadcastProxyHandler(@NonNull Class<?> interfaceType, @Nullable Class<?> implType, ProcessInfo processInfo) {
        super(interfaceType, implType, processInfo, false);
    }

    // Listens for messages addressed to this process or to all processes.
    static void registerReceiver() {
        // The filter matches on the "apmq" scheme plus one of two authorities.
        IntentFilter filter = new IntentFilter();
        filter.addDataScheme("apmq");
        // Both forms are added, this process's TARGET authority and the ALL authority, so messages
        // sent to this process and messages sent to every process both arrive here.
        filter.addDataAuthority(buildAuthority(ProcessUtil.getCurrentProcess()), null);
        filter.addDataAuthority(buildAuthority(null), null);
        MQReceiver receiver = new MQReceiver();
        // From TIRAMISU on, the flag form is used so the receiver is registered as not exported;
        // older releases use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ApmqProxy.appContext.registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            ApmqProxy.appContext.registerReceiver(receiver, filter);
        }
    }

    @NonNull
    @Override
    MQReply send(ProcessInfo targetProcess, Bundle params) {
        Uri uri;
        // A null target builds the ALL authority, which every process registered through
        // registerReceiver also listens on.
        uri = new Uri.Builder().scheme("apmq").authority(buildAuthority(targetProcess)).build();

        Intent intent = new Intent();
        intent.setData(uri);
        // setPackage limits delivery to receivers in this app.
        intent.setPackage(ApmqProxy.appContext.getPackageName());
        intent.putExtras(params);
        ApmqProxy.appContext.sendBroadcast(intent);

        return new MQReply(1, "send to " + uri.toString());
    }

}
