package com.iqiyi.feeds;

import com.iqiyi.passportsdk.bean.Region;

import java.util.List;

public interface RegionCallback {
    /** No regions came (the request failed); pages implement it as onFailed. */
    default void onRequestStart() {
        onFailed();
    }

    default void onFailed() {
    }

    void onRegionsLoaded(List<Region> regions);
}
