package com.iqiyi.news;

import android.content.Intent;

import com.iqiyi.App;
import com.iqiyi.news.plugin.bean.BaseMessageEntity;

/**
 * Hands an action of PushPluginHelper (IM init, login, logout, push start and stop...) with its
 * message to the push plug-in, as a broadcast to the plug-in's package.
 */
public class ImMessageTransmitter {
    public static final String ACTION_TRANSMIT = "com.iqiyi.news.plugin.push.action.TRANSMIT";
    static final String PUSH_PLUGIN = "com.iqiyi.news.plugin.push";

    private boolean squareEnabled;

    public void setSquareEnabled(boolean squareEnabled) {
        this.squareEnabled = squareEnabled;
    }

    public void transmit(int action, BaseMessageEntity data) {
        Intent intent = new Intent(ACTION_TRANSMIT);
        intent.setPackage(PUSH_PLUGIN);
        intent.putExtra("action", action);
        intent.putExtra("data", data);
        intent.putExtra("square_enable", squareEnabled);
        App.get().sendBroadcast(intent);
    }
}
