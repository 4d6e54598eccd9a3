/*
 * Builds the parameter map for ad requests and post-processes loaded card lists. Each inner ad
 * item is stamped with the raw ad response, its request ID and a result id that
 * FeedsAdManager.findAdResult uses later to look up the ad. State flows from responses to later
 * requests: onTransfer stores the next page number as "sk" under the request key and keeps the
 * latest "ADSei". buildRequestParams then adds both to requests for the same pager id. onBind and
 * onRelease only pass through to the stats reporter.
 */
package com.iqiyi.feeds;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.iqiyi.datasource.network.api.AppConfig;
import com.iqiyi.datasource.utils.SystemUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import venus.FeedsInfo;
import venus.ad.ADInfo;
import venus.card.entity.CardListEntity;

public class AdCardLoader extends BaseTransferHandler<CardListEntity, String> {

    /**
     * Extra request parameters for each pager id (the request key in onTransfer); inner maps are
     * created on demand and are never removed here.
     */
    private Map<String, Map<String, String>> adExtras = new HashMap<>();

    /**
     * Values taken from the latest ad response (currently "ADSei"); they are applied last, so they
     * override any key of the same name.
     */
    private Map<String, String> requestParams = new HashMap<>();

    @NonNull
    private Map<String, String> getAdExtras(@NonNull String pagerId) {

        Map<String, String> extra = adExtras.get(pagerId);
        if (extra == null) {
            extra = new HashMap<>();
            adExtras.put(pagerId, extra);
        }

        return extra;
    }

    /**
     * Later sources overwrite earlier ones: fixed device and app values, then the caller's map,
     * then the pager extras, then a default "sk" only if still absent, then this.requestParams.
     * For example, if the caller passes sk=3 and the pager extras hold sk=5, the request sends
     * sk=5; if neither sets it, sk=0.
     */
    public Map<String, String> buildRequestParams(Map<String, String> requestParams, String pagerId) {
        Map<String, String> params = new HashMap<>();

        params.put("playerID", "YOUR_PLAYER_ID");
        params.put("ADUserType", "gphone");
        params.put("ADSourceID", AppConfig.MKEY);
        params.put("qypid", "YOUR_QYPID");
        params.put("AdSDKVersion", FeedsAdManager.getInstance().getStatsReporter().getSdkVersion());
        params.put("uaaUserId", SystemUtil.getUAAUserId(FeedsAdManager.getInstance().context));
        params.put("cupidUserId", SystemUtil.getCUPIdUserId(FeedsAdManager.getInstance().context));
        params.put("imei", DeviceImeiProvider.getImei(FeedsAdManager.getInstance().context));
        params.put("netStatADMapping", "" + SystemUtil.getMobileTypeForAD(FeedsAdManager.getInstance().context));
        params.put("androidId", DeviceIdentifier.getAndroidId(FeedsAdManager.getInstance().context));
        // A null caller map is allowed and simply adds nothing.
        if (requestParams != null)
            params.putAll(requestParams);

        // A null or empty pagerId skips the extras, so no entry is created for it.
        if (!TextUtils.isEmpty(pagerId)) {
            Map<String, String> adExtra = getAdExtras(pagerId);
            if (!NullSafeCollections.isEmpty(adExtra)) {
                params.putAll(adExtra);
            }
        }

        if (!params.containsKey("sk")) {
            params.put("sk", "0");
        }
        params.putAll(this.requestParams);

        return params;
    }
    @Override
    public void onBind() {
        FeedsAdManager.getInstance().getStatsReporter().bind();
    }

    @Override
    public void onTransfer(CardListEntity s, String requestKey, boolean force) {

        // The base handling runs before any ad processing.
        super.onTransfer(s, requestKey, force);

        if ((s != null) && (s.refData != null) && s.refData.extAD != null) {
            String adResponse = s.refData.extAD.nativeADOriginalResponse;
            String adResponseKey = s.refData.extAD.requestID;

            // Remembers the next page number for this request key; the next buildRequestParams
            // call with the same pager id sends it as "sk".
            if (!TextUtils.isEmpty(s.refData.extAD.nativeADPagedNum)) {
                Map<String, String> adExtra = getAdExtras(requestKey);
                adExtra.put("sk", s.refData.extAD.nativeADPagedNum);
            }

            int resultId;
            try {
                // On a JSONException, resultId falls back to 0 and "ADSei" keeps its previous
                // value.
                resultId = FeedsAdManager.getInstance().getStatsReporter().handleAdResponse(adResponse, null, FeedsAdManager.playerId, force);
                requestParams.put("ADSei", FeedsAdManager.getInstance().getStatsReporter().getAdSei(resultId));
            } catch (JSONException e) {
                e.printStackTrace();
                resultId = 0;
            }

            List<? extends FeedsInfo> feedsInfos = s._getFeeds();

            if (feedsInfos != null) {
                for (FeedsInfo feedInfo : feedsInfos) {
                    // Only items whose AD info has an innerAD are stamped; other feed items are
                    // left unchanged.
                    if (feedInfo != null && FeedsInfoAccessor.getAD(feedInfo) != null){

                        ADInfo adInfo = FeedsInfoAccessor.getAD(feedInfo);

                        if(adInfo != null && adInfo.innerAD != null) {
                            if (!TextUtils.isEmpty(adResponseKey)) {
                                adInfo.innerAD.adResponseKey = adResponseKey;
                            }

                            // Empty values leave whatever the item already held.
                            if (!TextUtils.isEmpty(adResponse)) {
                                adInfo.innerAD.adResponse = adResponse;
                            }

                            // resultId is written only when a response is present, so an empty
                            // response cannot overwrite an existing id with 0.
                            if (!TextUtils.isEmpty(adResponse)) {
                                adInfo.innerAD.resultId = resultId;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRelease() {
        FeedsAdManager.getInstance().getStatsReporter().release();
    }
}
