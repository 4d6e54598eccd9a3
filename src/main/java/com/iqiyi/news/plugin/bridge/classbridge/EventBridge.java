/*
 * Static forwarding layer over EventBusHelper. registerEventBus and unregisterEventBus call its
 * register methods, and post sends an object through the bus that getBus returns.
 */
package com.iqiyi.news.plugin.bridge.classbridge;

import android.support.annotation.Keep;

import com.iqiyi.news.EventBusHelper;

@Keep
public class EventBridge {
    public static void registerEventBus(Object object) {
        EventBusHelper.register(object);
    }

    public static void unregisterEventBus(Object object) {
        EventBusHelper.unregister(object);
    }

    public static void post(Object object) {
        EventBusHelper.getBus().post(object);
    }
}
