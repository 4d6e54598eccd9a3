package com.iqiyi.feeds;

/** The app's pingbacks as the wallet pages send them: through {@link PingbackEvent}. */
public class WalletPingbackAdapter {
}
