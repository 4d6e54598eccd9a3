package com.iqiyi.feeds;

/** The IM server connection's base (SocketConnection); ConnectionInitListener hears each new one. */
public abstract class AbstractConnection {
}
