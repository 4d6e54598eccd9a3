/*
 * Contract for receiving one stats payload per dispatchMessage call.
 */
package com.iqiyi.pushservice;

import com.iqiyi.feeds.JsBridgeProto;

public interface IPushMessageHandler {
    void dispatchMessage(JsBridgeProto.StatsPayload message);
}
