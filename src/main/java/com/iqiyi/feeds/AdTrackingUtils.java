/*
 * Sends ad tracking URLs through TrackingSender: click trackers only while isClicked is false, and
 * replay trackers whenever video.vpt exists.
 */
package com.iqiyi.feeds;

import venus.ad.OuterAD;

public class AdTrackingUtils {
    public static void trackClick(OuterAD ad) {
        if (ad != null) {
            if (!ad.isClicked) {
                TrackingSender.sendTrackers(ad.click_tracker);
            }
            // Set after sending, so later clicks on this ad object send nothing.
            ad.isClicked = true;
        }
    }

    public static void trackReplay(OuterAD ad){
        if (ad != null && ad.video != null && ad.video.vpt != null){
            TrackingSender.sendTrackers(ad.video.vpt.replay);
        }
    }
}
