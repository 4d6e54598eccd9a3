/*
 * Background thread that passes its context, status code, device ID and response, set by the
 * caller before start, to PushRecvPingBackAgent.buildPingBackWithDeviceId.
 */
package com.iqiyi.feeds;

import android.content.Context;

import java.lang.ref.WeakReference;

final class PushRecvPingBackAgentThread extends Thread {
    Context context;
    int statusCode;
    String deviceUuid;
    String response;

    @Override
    public void run() {
        Context safeContext = new WeakReference<>(context).get();
        PushRecvPingBackAgent.buildPingBackWithDeviceId(safeContext, statusCode, deviceUuid, response);
    }
}
