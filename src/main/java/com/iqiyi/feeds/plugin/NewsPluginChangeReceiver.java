/*
 * Turns plugin-change broadcasts into PluginChangeEvent objects and reloads PluginManager's host
 * info for two codes. It then passes each event to every listener in a static, process-wide list,
 * in the order the listeners were added.
 */
package com.iqiyi.feeds.plugin;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iqiyi.feeds.PluginChangeEvent;
import com.iqiyi.feeds.PluginHostInfo;
import com.iqiyi.feeds.PluginManager;

import java.util.ArrayList;

public class NewsPluginChangeReceiver extends BroadcastReceiver {

    public static interface PluginChangeListener {
        public void onPluginChanged(PluginChangeEvent event);
    }

    /**
     * Duplicates are allowed: a listener added twice is called twice and must be removed twice.
     */
    static ArrayList<PluginChangeListener> listeners = new ArrayList<PluginChangeListener>();

    public static void registPluginChangeListener(PluginChangeListener listener) {
        listeners.add(listener);
    }

    public static void unRegistPluginChangeListener(PluginChangeListener listener) {
        listeners.remove(listener);
    }

    @SuppressLint("DigitDetector")
    static void refreshHostInfo(PluginChangeEvent event) {

        if (event.code == 0 || event.code == 15) {
            PluginManager.hostInfo = PluginHostInfo.load();
        }

    }

    protected PluginChangeEvent parsePluginChange(Intent intent) {
        PluginChangeEvent ev = new PluginChangeEvent();
        ev.type = intent.getStringExtra("type");
        // A missing code extra becomes -1, which does not trigger the host-info refresh.
        ev.code = intent.getIntExtra("code", -1);
        ev.id = intent.getStringExtra("id");
        ev.version = intent.getStringExtra("version");
        ev.src = intent.getStringExtra("src");
        return ev;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        PluginChangeEvent event = parsePluginChange(intent);


        refreshHostInfo(event);


        // Listeners must not register or unregister from inside onPluginChanged, because changing
        // the list during this loop makes the iterator throw ConcurrentModificationException.
        for (PluginChangeListener li : listeners) {

            li.onPluginChanged(event);
        }

    }
}
