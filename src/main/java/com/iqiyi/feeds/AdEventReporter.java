package com.iqiyi.feeds;

import java.util.Map;

/** Reports one ad event of a request, with its parameters (BootScreenAdReporter's events). */
public interface AdEventReporter {
    void reportEvent(String eventName, String adId, AdRequest request, Map<String, String> params);
}
