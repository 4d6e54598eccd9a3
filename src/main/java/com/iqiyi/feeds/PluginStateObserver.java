package com.iqiyi.feeds;

import org.velreren.video.module.plugincenter.exbean.CertainPlugin;
import org.velreren.video.module.plugincenter.exbean.OnLineInstance;

import java.util.Map;

/**
 * Hears about plugin instances: a state change of one instance, or a new plugin list.
 */
public interface PluginStateObserver {

    boolean careAbout(OnLineInstance onLineInstance);

    void onPluginStateChanged(OnLineInstance onLineInstance);

    void onPluginListChanged(Map<String, CertainPlugin> plugins);
}
