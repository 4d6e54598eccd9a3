/*
 * Turns boot screen ad outcomes into named tracking events and passes them to the AdEventReporter
 * given through setListenerAndReporter. That call must come before any report method, since each
 * one dereferences the reporter. Every event carries req_server_time from CupidPrefs. Scene
 * reports map an integer scene code to an event name, while the no-ad paths pick the name from the
 * stored server state.
 */
package com.iqiyi.feeds;

import com.norvabex.ads.internal.common.Logger;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class BootScreenAdReporter {

    /**
     * Static, so it is shared by every instance: once any instance sends notEnoughSpace, later
     * scene 5 calls from any instance send nothing until the class is reloaded.
     */
    private static boolean       notEnoughSpaceReported = false;

    private AdRequestListener listener = null;
    private AdEventReporter      reporter = null;

    /**
     * Reports an event for the given boot screen scene.
     */
    public void reportBootScreenScene(int scene, AdRequest request, Map<String, String> params) {
        CupidPrefs prefs = CupidPrefs.getInstance();
        long reqServerTime = prefs.getServerTime();
        Map<String, String> kv = new HashMap<>();
        String reqServerTimeStr = String.valueOf(reqServerTime);
        kv.put("req_server_time", reqServerTimeStr);
        // Caller params are merged after req_server_time is put, so a caller entry with that key
        // replaces the server time value.
        if (params != null && !params.isEmpty()) {
            // If copying fails, the error is logged and the event still goes out with only
            // req_server_time.
            try {
                kv.putAll(params);
            } catch (Exception e) {
                Logger.error("manipulateBootScreenRelativeScene(): " + e.getMessage());
            }
        }

        AdEventReporter reporter = this.reporter;
        // Scene codes are checked out of numeric order; any code not listed, such as 0 or 14,
        // returns without reporting.
        String eventName;
        if (32 == scene) {
            eventName = "inletSummation";
        } else if (31 == scene) {
            eventName = "reqInitLogin";
        } else if (1 == scene) {
            eventName = "guideForFirstStart";
        } else if (3 == scene) {
            eventName = "startFromPush";
        } else if (4 == scene) {
            eventName = "pulledUpByCooperationChannel";
        } else if (40 == scene) {
            eventName = "responseError";
        } else if (2 == scene) {
            eventName = "pulledByThird";
        } else if (5 == scene) {
            // Scene 5 reports and returns here instead of reaching the common reportEvent call, so
            // it can be suppressed after the first time.
            if (!notEnoughSpaceReported) {
                // should only report once for this scene.
                reporter.reportEvent("notEnoughSpace", null, request, kv);
                notEnoughSpaceReported = true;
            }
            return;
        } else if (6 == scene) {
            eventName = "checkReqTotal";
        } else if (8 == scene) {
            eventName = "checkReqTimeout";
        } else if (7 == scene) {
            eventName = "checkReqError";
        } else if (11 == scene) {
            // Only the exact string "2" selects the push variant; a missing key or any other
            // value, such as "1", gives checkReqSuccess, and scene 9 follows the same rule.
            String checkFirstFrom = kv.get("checkFirstFrom");
            if (checkFirstFrom != null && checkFirstFrom.equals("2")) {
                eventName = "checkReqSuccessByPush";
            } else {
                eventName = "checkReqSuccess";
            }
        } else if (38 == scene) {
            eventName = "hasEmptyTrackings";
        } else if (9 == scene) {
            String checkFirstFrom = kv.get("checkFirstFrom");
            if (checkFirstFrom != null && checkFirstFrom.equals("2")) {
                eventName = "notFirstShowingByPush";
            } else {
                eventName = "notFirstShowing";
            }
        } else if (12 == scene) {
            eventName = "adShowSuccess";
        } else if (10 == scene) {
            eventName = "creativeError";
        } else if (41 == scene) {
            eventName = "hotStartWithoutColdStart";
        } else if (13 == scene) {
            eventName = "hotStartIntervalNotFit";
        } else if (44 == scene) {
            eventName = "hotStartOutMaxImpressions";
        } else if (42 == scene) {
            eventName = "hotStartIsNotOpen";
        } else if (36 == scene) {
            eventName = "adResponseNotEmpty";
        } else if (37 == scene) {
            eventName = "hasPlayableAds";
            // Adds the current server state as a string only for this scene, e.g. state 37 becomes
            // mrs=37.
            kv.put("mrs", "" + CupidPrefs.getInstance().getServerState());
        } else if (45 == scene) {
            eventName = "hotStartBannedByConfig";
        } else if (43 == scene) {
            eventName = "hotStartImpressionIntervalNotFit";
        } else {
            return;
        }
        reporter.reportEvent(eventName, null, request, kv);
    }

    /**
     * Reports that the AD response came without AD server data.
     */
    public void reportNoAdServerData(AdRequest request) {
        // The event name depends only on the server state stored in CupidPrefs: 33 gives
        // adMixerTimeout, 34 gives adMixerError, and any other value, including 0, gives
        // debugInfoDeleted.
        int serverState = CupidPrefs.getInstance().getServerState();
        long reqServerTime = CupidPrefs.getInstance().getServerTime();
        Logger.info("onWithNoAdServerData(): serverState: " + serverState + ", reqServerTime: " + reqServerTime);
        Map<String, String> params = new HashMap<>();
        String reqServerTimeStr = String.valueOf(reqServerTime);
        params.put("req_server_time", reqServerTimeStr);
        AdEventReporter reporter = this.reporter;
        String eventName;

        if (serverState == 33) {
            // mixer服务超时
            eventName = "adMixerTimeout";
        } else if (serverState == 34) {
            eventName = "adMixerError";
        } else {
            eventName = "debugInfoDeleted";
        }
        reporter.reportEvent(eventName, null, request, params);
    }

    public void reportNoAd(AdRequest request, String errorMessage) {
        int serverState = CupidPrefs.getInstance().getServerState();
        long reqServerTime = CupidPrefs.getInstance().getServerTime();
        Logger.info("onWithNoAd(): serverState: " + serverState + ", reqServerTime: " + reqServerTime);
        Map<String, String> params = new HashMap<>();
        String reqServerTimeStr = String.valueOf(reqServerTime);
        params.put("req_server_time", reqServerTimeStr);
        try {
            // Encoding as UTF-8 sends "no ad" as "no+ad"; if encoding throws, for example on a
            // null message, the unencoded value is put instead.
            errorMessage = URLEncoder.encode(errorMessage, "UTF-8");
        } catch (Exception e) {
            Logger.warn("onWithNoAd():", e);
        }
        params.put("errorMessage", errorMessage);
        AdEventReporter reporter = this.reporter;
        String eventName;
        // Only state 39 is told apart here; every other state, including 33 or 34, is reported as
        // noValidAdInfo.
        if (serverState == 39) {
            // 当前时间不在广告有效期
            eventName = "outOfValidPeriod";
        } else {
            // 无有效广告信息
            eventName = "noValidAdInfo";
        }
        reporter.reportEvent(eventName, null, request, params);
    }

    /**
     * Both fields are overwritten on each call, so the latest reporter receives all later events.
     */
    public void setListenerAndReporter(AdRequestListener listener, AdEventReporter reporter) {
        this.listener = listener;
        this.reporter = reporter;
    }
}
