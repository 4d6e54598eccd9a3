package com.iqiyi.feeds;

/** The app's web view as the pay pages open it: through {@link PayPlatform#openWebPage}. */
public class PayWebViewAdapter {
}
