/*
 * Two callbacks that SpringViewBridge.setListenerAdapter forwards refresh and load-more events to.
 */
package com.iqiyi.news.plugin.bridge.classbridge;

import android.support.annotation.Keep;

@Keep
public interface SpringViewBridge$OnFreshListenerProxy {
    void onLoadMore();

    void onRefresh();
}
