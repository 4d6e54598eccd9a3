package com.iqiyi.feeds;

/** The app's user as the pay pages see it: they read it through {@link UserInfoHelper}. */
public class PayUserInfoAdapter {
}
