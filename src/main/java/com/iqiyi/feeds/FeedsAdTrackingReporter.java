/*
 * Reports ad card events to the stats reporter of the FeedsAdManager singleton. Most reports first
 * look up the ad's tracking record through findAdResult and send nothing when it is null. Empty
 * ads are the exception: they skip the lookup and are reported as a card show. Clicks and
 * impressions go out as events keyed by the record's ad id. Deep-link and download events send the
 * record's trackings list instead. Play progress, play, pause and error callbacks report nothing.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.norvabex.ads.constants.AdCard;
import com.norvabex.ads.constants.AdEvent;
import com.norvabex.ads.constants.EventProperty;

import java.util.HashMap;
import java.util.Map;

import venus.ad.ADInfo;

public class FeedsAdTrackingReporter extends AdTrackingReporter {


    /**
     * Null when adInfo or innerAD is missing or the ad is not inner; every report below is then
     * skipped.
     */
    private AdTrackingInfo findAdResult(ADInfo adInfo) {
        AdTrackingInfo adTrackingInfo = null;
        if (adInfo != null && adInfo.innerAD != null) {
            adTrackingInfo = FeedsAdManager.getInstance().findAdResult(adInfo);
        }
        return adTrackingInfo;
    }

    @Override
    public void onPlayProgress(ADInfo adInfo, float progress, long time, Map<String, String> extra) {

    }

    @Override
    public void onImpression(ADInfo adInfo, Map<String, String> extra) {
        // This guard is needed even though findAdResult checks the same fields, because the
        // empty-ad branch reads innerAD directly without that lookup.
        if (adInfo != null && adInfo.innerAD != null) {
            // Empty ads are reported as a card show by result id, with zone id and time slice
            // added only when non-empty.
            if (adInfo._isEmptyAD()) {
                // The map is handed on even when neither key was added, so onAdCardShow gets an
                // empty map rather than null.
                Map<String, Object> adExtra = new HashMap<>();

                if (!TextUtils.isEmpty(adInfo.innerAD.adZoneID)) {
                    adExtra.put(EventProperty.EVENT_PROP_KEY_AD_ZONE_ID.value(), adInfo.innerAD.adZoneID);
                }

                if (!TextUtils.isEmpty(adInfo.innerAD.timeSlice)) {
                    adExtra.put(EventProperty.EVENT_PROP_KEY_TIME_SLICE.value(), adInfo.innerAD.timeSlice);
                }
                int resultId = adInfo.innerAD.resultId;
                // Empty ads are reported only through resultId and the mobile-flow card type; no
                // tracking record is looked up for them.
                FeedsAdManager.getInstance().getStatsReporter().onAdCardShow(resultId, AdCard.AD_CARD_MOBILE_FLOW, adExtra);
            } else {
                AdTrackingInfo result = findAdResult(adInfo);
                if (result != null) {
                    // Other ads report an impression by their SDK ad id.
                    FeedsAdManager.getInstance().getStatsReporter().onAdEvent(result.getAdId(), AdEvent.AD_EVENT_IMPRESSION, null);
                }
            }
        }

    }

    @Override
    public void onPlay(ADInfo adInfo, Map<String, String> extra) {

    }

    @Override
    public void onPause(ADInfo adInfo, Map<String, String> extra) {

    }

    @Override
    public void onError(ADInfo adInfo, Map<String, String> extra) {

    }

    /**
     * Unlike the overrides, this click method takes an Object-valued map and passes it on as the
     * event's properties, while impressions pass null.
     */
    public void onAdClicked(AdCardViewHolder viewHolder, View view, ADInfo adInfo, Map<String, Object> info) {
        AdTrackingInfo result = findAdResult(adInfo);
        if (result != null) {
            FeedsAdManager.getInstance().getStatsReporter().onAdEvent(result.getAdId(), AdEvent.AD_EVENT_CLICK, info);
        }
    }

    @Override
    public void onDeepLinkStart(ADInfo adInfo, Map<String, String> extra) {
        // The tracking lookup repeats this check, so this guard only adds an early return.
        if (adInfo != null && adInfo.innerAD != null) {
            AdTrackingInfo result = findAdResult(adInfo);
            // Tracking is sent only when the found ad has a trackings list.
            if (result != null && result.getTrackings() != null) {
                FeedsAdManager.getInstance().getStatsReporter().sendDeepLinkTracking(result.getTrackings());
            }
        }
    }

    @Override
    public void onDownloadStart(ADInfo adInfo, Map<String, String> extra) {
        if (adInfo != null && adInfo.innerAD != null) {
            // Install info is cached before, and regardless of, the tracking lookup.
            AdInstallHelper.cacheInstallInfo(adInfo, JSONObject.toJSONString(adInfo));
            AdTrackingInfo result = findAdResult(adInfo);

            if (result != null && result.getTrackings() != null) {
                FeedsAdManager.getInstance().getStatsReporter().sendDownloadStartTracking(result.getTrackings());
            }

        }
    }

    @Override
    public void onDownloadFinish(ADInfo adInfo, Map<String, String> extra) {

        // There is no outer guard here; findAdResult's own null checks are all that protect
        // against a missing ad or innerAD.
        AdTrackingInfo result = findAdResult(adInfo);

        if (result != null && result.getTrackings() != null) {

            FeedsAdManager.getInstance().getStatsReporter().sendDownloadFinishTracking(result.getTrackings());
        }
    }
}
