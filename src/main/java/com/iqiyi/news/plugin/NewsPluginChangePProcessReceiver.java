/*
 * Handles plugin-change broadcasts by running only the passport-plugin handling of the parent
 * receiver, so no installer state update, pingback report or registered listener runs here.
 */
package com.iqiyi.news.plugin;

import android.content.Context;
import android.content.Intent;

import com.iqiyi.news.PluginChangeInfo;

public class NewsPluginChangePProcessReceiver extends NewsPluginChangeReceiver {
    public void onPluginChange(PluginChangeInfo intent) {
        handlePassportPlugin(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PluginChangeInfo pci = parseIntent(intent);
        onPluginChange(pci);
    }
}
