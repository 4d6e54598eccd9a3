package com.iqiyi.feeds;

/** The app's passport side as the pay pages see it: they sign in through {@link ActivityUtils2#toLogin}. */
public class PayPassportAdapter {
}
