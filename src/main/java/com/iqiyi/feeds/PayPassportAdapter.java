package com.iqiyi.feeds;

/** The app's passport side as the pay pages see it: they sign in through {@link PassportPageUtils#toLogin}. */
public class PayPassportAdapter {
}
