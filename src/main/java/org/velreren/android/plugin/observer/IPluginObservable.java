package org.velreren.android.plugin.observer;

import com.iqiyi.feeds.PluginStateObserver;

/**
 * Something whose plugin state changes can be watched by one observer.
 */
public interface IPluginObservable {

    void registerPluginObserver(PluginStateObserver observer);

    void unRegisterPluginObserver(PluginStateObserver observer);
}
