package com.iqiyi.feeds;

import com.iqiyi.passportsdk.bean.Region;

import java.util.List;

public interface RegionCallback {
    void onRequestStart();

    void onRegionsLoaded(List<Region> regions);
}
