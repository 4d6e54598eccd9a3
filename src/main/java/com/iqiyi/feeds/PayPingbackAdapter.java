package com.iqiyi.feeds;

/** The app's pingbacks as the pay pages send them: through {@link VipPingback} and the page pingbacks. */
public class PayPingbackAdapter {
}
