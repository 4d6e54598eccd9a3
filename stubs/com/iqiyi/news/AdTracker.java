// Stand-in for the ad SDK's tracker (not served): the ad SDK stand-ins serve no ads, so no feed is an ad feed and there is no ad event to track; a report URL that a finished ad download hands in is still requested, through the app's TrackingSender.
package com.iqiyi.news;

import android.content.Context;

import com.iqiyi.feeds.TrackingSender;

import java.util.Collections;

import venus.FeedsInfo;

public class AdTracker {
    private static final AdTracker instance = new AdTracker();

    public static AdTracker getInstance() {
        return instance;
    }

    public static void init(Context context, boolean debug) {
    }

    public static void reportUrl(String url) {
        TrackingSender.sendTrackers(Collections.singletonList(url));
    }

    public static boolean isAdFeed(FeedsInfo feed) {
        return false;
    }

    public void trackEvent(FeedsInfo feed, int event, String rpage) {
    }

    public void trackEvent(FeedsInfo feed, int event, String rpage, String block) {
    }
}
