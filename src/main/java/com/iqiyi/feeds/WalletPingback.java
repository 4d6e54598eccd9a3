package com.iqiyi.feeds;

/** The wallet pages' pingbacks: one field set, the rest added by the caller before send. */
public class WalletPingback {

    public static PingbackEvent create(String key, String value) {
        return new PingbackEvent().add(key, value);
    }
}
