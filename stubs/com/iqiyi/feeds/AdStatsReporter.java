// Stand-in for the ad SDK's client (the app's ad SDK and ad server are not served): it takes the ad
// responses and the events the app reports, and holds no ads, so findAd answers null and the app's
// ad reports are skipped.
package com.iqiyi.feeds;

import com.norvabex.ads.constants.AdCard;
import com.norvabex.ads.constants.AdEvent;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class AdStatsReporter {
    final String uaaUserId;
    final String appVersion;
    final String cupidUserId;
    final String sourceKey;
    private int lastResultId;

    public AdStatsReporter(String uaaUserId, String appVersion, String cupidUserId, String sourceKey) {
        this.uaaUserId = uaaUserId;
        this.appVersion = appVersion;
        this.cupidUserId = cupidUserId;
        this.sourceKey = sourceKey;
    }

    public String getSdkVersion() {
        return "0";
    }

    public void bind() {
    }

    public void release() {
    }

    /** Each response gets a new result id; its ads are not kept. */
    public int handleAdResponse(String adResponse, Map<String, String> extra, String playerId, boolean force) throws JSONException {
        return ++lastResultId;
    }

    public String getAdSei(int resultId) {
        return "";
    }

    public AdTrackingInfo findAd(int resultId, String adZoneId, String timeSlice) {
        return null;
    }

    public String getNegativeTagsJson(int resultId) {
        return "[]";
    }

    public void onAdCardShow(int resultId, AdCard card, Map<String, Object> extra) {
    }

    public void onAdEvent(int adId, AdEvent event, Map<String, Object> extra) {
    }

    public void reportAdEvent(int adId, AdEvent event, Map<String, Object> extra) {
    }

    public void sendDeepLinkTracking(List<String> trackings) {
    }

    public void sendDownloadStartTracking(List<String> trackings) {
    }

    public void sendDownloadFinishTracking(List<String> trackings) {
    }
}
