package com.iqiyi.feeds;

/** A pingback filled field by field and sent; {@link PingbackEvent} is the app's. */
public interface Pingback {
    Pingback add(String key, String value);

    void send();
}
