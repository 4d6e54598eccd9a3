package com.iqiyi.feeds;

/** What every pay pingback carries: the business type of the pay pages. */
public class PayPingbackInfo {
    public static String bstp = "56";
}
