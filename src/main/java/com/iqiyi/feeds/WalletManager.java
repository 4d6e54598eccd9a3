package com.iqiyi.feeds;

import android.content.Context;

/** The wallet of this app: set up once with the app's adapters before its pages open. */
public class WalletManager {
    private static final WalletManager INSTANCE = new WalletManager();
    private WalletConfigBuilder config;

    public static WalletManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, WalletConfigBuilder builder) {
        config = builder;
    }
}
