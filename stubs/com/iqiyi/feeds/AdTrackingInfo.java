// Stand-in for the ad SDK's ad result (the app's ad SDK is not served): one ad the SDK parsed from an ad response.
package com.iqiyi.feeds;

import com.norvabex.ads.constants.ClickThroughType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdTrackingInfo {
    int adId;
    ClickThroughType clickThroughType = ClickThroughType.DEFAULT;
    String clickThroughUrl;
    Map<String, Object> creative = new HashMap<>();
    List<String> trackings;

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
