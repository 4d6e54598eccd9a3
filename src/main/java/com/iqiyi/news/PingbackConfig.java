package com.iqiyi.news;

import com.iqiyi.feeds.HttpConfig;
import com.iqiyi.feeds.RetrofitClient;

/** The older code's pingback sender config: the app's default request client. */
public class PingbackConfig extends HttpConfig {
    public PingbackConfig() {
        super(RetrofitClient.getDefaultClient());
    }
}
