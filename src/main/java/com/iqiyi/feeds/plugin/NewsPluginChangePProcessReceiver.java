/*
 * Receives the same plugin broadcast but only parses it and passes the event to an empty
 * onPluginChange hook, skipping the parent's host-info refresh and listener dispatch.
 */
package com.iqiyi.feeds.plugin;

import android.content.Context;
import android.content.Intent;

import com.iqiyi.feeds.PluginChangeEvent;

public class NewsPluginChangePProcessReceiver extends NewsPluginChangeReceiver {
    public void onPluginChange(PluginChangeEvent event) {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PluginChangeEvent event = parsePluginChange(intent);
        onPluginChange(event);
    }
}
