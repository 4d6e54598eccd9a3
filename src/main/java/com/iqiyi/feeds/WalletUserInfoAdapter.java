package com.iqiyi.feeds;

/** The app's user as the wallet pages see it: they read it through {@link UserInfoHelper}. */
public class WalletUserInfoAdapter {
}
