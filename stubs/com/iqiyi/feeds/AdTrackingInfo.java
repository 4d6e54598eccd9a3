// Stand-in for the ad SDK's ad record (outside SDK, not served): one ad of a handled ad response.
package com.iqiyi.feeds;

import com.norvabex.ads.constants.ClickThroughType;

import java.util.List;
import java.util.Map;

/**
 * Holds the values that findAd takes from one ad of a stored response.
 */
public class AdTrackingInfo {
    private final int adId;
    private final ClickThroughType clickThroughType;
    private final String clickThroughUrl;
    private final Map<String, Object> creative;
    private final List<String> trackings;

    AdTrackingInfo(int adId, ClickThroughType clickThroughType, String clickThroughUrl, Map<String, Object> creative, List<String> trackings) {
        this.adId = adId;
        this.clickThroughType = clickThroughType;
        this.clickThroughUrl = clickThroughUrl;
        this.creative = creative;
        this.trackings = trackings;
    }

    public int getAdId() {
        return adId;
    }

    public ClickThroughType getClickThroughType() {
        return clickThroughType;
    }

    public String getClickThroughUrl() {
        return clickThroughUrl;
    }

    public Map<String, Object> getCreative() {
        return creative;
    }

    public List<String> getTrackings() {
        return trackings;
    }
}
