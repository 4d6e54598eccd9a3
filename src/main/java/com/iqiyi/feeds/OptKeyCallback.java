package com.iqiyi.feeds;

/** Result of asking for a one-time key (opt key) for a login through another app. */
public interface OptKeyCallback {
    void onSuccess(String optKey);

    void onFailure();
}
