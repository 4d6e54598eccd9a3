// Stand-in for the ad SDK's client (outside SDK, not served). It parses the ad response that the
// feed carries, keeps its ads by result id, and records the events it is told of; it sends nothing.
// Response form: {"adSlots":[{"adZoneId","timeSlice","negativeTags":[...],"ads":[{"adId",
// "clickThroughType","clickThroughUrl","creative":{...},"trackings":[url...]}]}]}
package com.iqiyi.feeds;

import com.norvabex.ads.constants.AdCard;
import com.norvabex.ads.constants.AdEvent;
import com.norvabex.ads.constants.ClickThroughType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Each handleAdResponse call parses the response and stores it under the next result id, which
 * starts at 1 and keeps rising after release clears the stored responses. findAd takes the first
 * slot that matches both zone and time slice (null counts as "") and has ads, and builds the
 * record from that slot's first ad. An unknown clickThroughType falls back to DEFAULT. Negative
 * tags come only from the first slot, and are "[]" when there are none.
 */
public class AdStatsReporter {
    private final Map<String, String> userInfo = new HashMap<>();
    private final Map<Integer, JSONObject> responses = new HashMap<>();
    private final List<String> events = new ArrayList<>();
    private int lastResultId;

    public AdStatsReporter(String uaaUserId, String appVersion, String cupidUserId, String mkey) {
        userInfo.put("uaaUserId", uaaUserId);
        userInfo.put("appVersion", appVersion);
        userInfo.put("cupidUserId", cupidUserId);
        userInfo.put("mkey", mkey);
    }

    public String getSdkVersion() {
        return "1.0";
    }

    public void bind() {
    }

    public void release() {
        responses.clear();
    }

    public int handleAdResponse(String response, Map<String, Object> extra, String playerId, boolean force) throws JSONException {
        JSONObject json = new JSONObject(response);
        int resultId = ++lastResultId;
        responses.put(resultId, json);
        return resultId;
    }

    public String getAdSei(int resultId) {
        JSONObject json = responses.get(resultId);
        return json == null ? "" : json.optString("sei");
    }

    public AdTrackingInfo findAd(int resultId, String adZoneId, String timeSlice) {
        JSONObject json = responses.get(resultId);
        JSONArray slots = json == null ? null : json.optJSONArray("adSlots");
        for (int i = 0; slots != null && i < slots.length(); i++) {
            JSONObject slot = slots.optJSONObject(i);
            JSONArray ads = slot.optJSONArray("ads");
            if (ads == null || ads.length() == 0 || !slot.optString("adZoneId").equals(adZoneId == null ? "" : adZoneId)
                    || !slot.optString("timeSlice").equals(timeSlice == null ? "" : timeSlice)) {
                continue;
            }
            JSONObject ad = ads.optJSONObject(0);
            Map<String, Object> creative = new HashMap<>();
            JSONObject c = ad.optJSONObject("creative");
            for (Iterator<String> keys = c == null ? null : c.keys(); keys != null && keys.hasNext(); ) {
                String key = keys.next();
                creative.put(key, c.opt(key));
            }
            List<String> trackings = new ArrayList<>();
            JSONArray t = ad.optJSONArray("trackings");
            for (int j = 0; t != null && j < t.length(); j++) {
                trackings.add(t.optString(j));
            }
            ClickThroughType type;
            try {
                type = ClickThroughType.valueOf(ad.optString("clickThroughType", "DEFAULT"));
            } catch (IllegalArgumentException e) {
                type = ClickThroughType.DEFAULT;
            }
            return new AdTrackingInfo(ad.optInt("adId"), type, ad.optString("clickThroughUrl"), creative, trackings);
        }
        return null;
    }

    public String getNegativeTagsJson(int resultId) {
        JSONObject json = responses.get(resultId);
        JSONArray slots = json == null ? null : json.optJSONArray("adSlots");
        JSONArray tags = slots == null || slots.length() == 0 ? null : slots.optJSONObject(0).optJSONArray("negativeTags");
        return tags == null ? "[]" : tags.toString();
    }

    public void onAdCardShow(int resultId, AdCard card, Map<String, Object> extra) {
        events.add(card + ":" + resultId + ":" + extra);
    }

    public void onAdEvent(int adId, AdEvent event, Map<String, Object> extra) {
        events.add(event + ":" + adId + ":" + extra);
    }

    public void reportAdEvent(int adId, AdEvent event, Map<String, Object> extra) {
        onAdEvent(adId, event, extra);
    }

    public void sendDeepLinkTracking(List<String> trackings) {
        events.add("deeplink:" + trackings);
    }

    public void sendDownloadStartTracking(List<String> trackings) {
        events.add("downloadStart:" + trackings);
    }

    public void sendDownloadFinishTracking(List<String> trackings) {
        events.add("downloadFinish:" + trackings);
    }
}
