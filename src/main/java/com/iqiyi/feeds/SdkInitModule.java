package com.iqiyi.feeds;

/**
 * The SDK setup of every process: config loader, message queue, Fresco, the WebView data folder
 * and account sync, as FeedsInitModule does it.
 */
public class SdkInitModule extends FeedsInitModule {
}
