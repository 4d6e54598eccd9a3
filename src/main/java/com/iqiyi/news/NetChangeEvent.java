package com.iqiyi.news;

/** The network changed: connected or not, and whether it is Wi-Fi. */
public class NetChangeEvent {
    public boolean connected;
    public boolean wifi;

    public NetChangeEvent(boolean connected, boolean wifi) {
        this.connected = connected;
        this.wifi = wifi;
    }
}
