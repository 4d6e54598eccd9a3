/*
 * Reports outer ad events by firing the URL lists carried in the ad's outer data, each through
 * AdInstallHelper.pingUrls. Each event returns quietly when a part of the ad it needs is null.
 * Some lists are used up as they fire: reached play checkpoints are removed and deep-link start
 * URLs are cleared. Download start clears both its own list and the install-success list, so
 * repeating an event on the same ad object does not fire those lists again.
 */
package com.iqiyi.feeds;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import venus.ad.ADInfo;
import venus.ad.PlayPercentCheckPoint;

public class OuterAdTrackingReporter extends AdTrackingReporter {

    private final String tag = getClass().getSimpleName();


    // 打点前的校验，当前为空实现
    private void checkState() {
    }


    @Override
    public void onPlayProgress(ADInfo adInfo, float mills, long videoDuration, Map<String, String> map) {
        checkState();

        if (adInfo != null && adInfo.outerAD != null
                && adInfo.outerAD.video != null && adInfo.outerAD.video.vpt != null && !NullSafeCollections.isEmpty(adInfo.outerAD.video.vpt.playPercentage)) {

            PlayPercentCheckPoint pct = adInfo.outerAD.video.vpt.playPercentage.get(0);
            // Only the first remaining checkpoint is checked per call. Example: with checkpoints
            // 0.25 and 0.5, progress 3000 of 10000 ms gives 0.3, which fires the 0.25 trackers and
            // removes that checkpoint; the 0.5 one waits for a later call.
            if (mills / videoDuration >= pct.checkpoint) {
                AdInstallHelper.pingUrls(pct.trackers);
                adInfo.outerAD.video.vpt.playPercentage.remove(pct);
            }
        }

    }

    @Override
    public void onImpression(ADInfo adInfo, Map<String, String> otherArgs) {
        checkState();
        if (adInfo == null || adInfo.outerAD == null) return;
        AdInstallHelper.pingUrls(adInfo.outerAD.impression_trackers);
    }

    @Override
    public void onPlay(ADInfo adInfo, Map<String, String> map) {
        checkState();

        if (adInfo == null || adInfo.outerAD == null
                || adInfo.outerAD.video == null || adInfo.outerAD.video.vpt == null) return;

        AdInstallHelper.pingUrls(adInfo.outerAD.video.vpt.play);
    }

    @Override
    public void onPause(ADInfo adInfo, Map<String, String> map) {
        checkState();

        if (adInfo == null || adInfo.outerAD == null
                || adInfo.outerAD.video == null || adInfo.outerAD.video.vpt == null) return;

        AdInstallHelper.pingUrls(adInfo.outerAD.video.vpt.pause);
    }

    @Override
    public void onError(ADInfo adInfo, Map<String, String> map) {
        checkState();

        if (adInfo == null || adInfo.outerAD == null
                || adInfo.outerAD.video == null) return;

        AdInstallHelper.pingUrls(adInfo.outerAD.video.errorUrl);
        Log.d("outReport", "onErrorCallPingback:");

    }

    @Override
    public void onDeepLinkStart(ADInfo adInfo, Map<String, String> map) {
        checkState();
        if (adInfo == null || adInfo.outerAD == null
                || adInfo.outerAD.appInfo == null || NullSafeCollections.isEmpty(adInfo.outerAD.appInfo.dsul))
            return;

        AdInstallHelper.pingUrls(adInfo.outerAD.appInfo.dsul);

        // Clearing makes deep-link start fire once per ad object; a later call finds an empty list
        // and returns.
        adInfo.outerAD.appInfo.dsul.clear();
    }

    @Override
    public void onDownloadStart(ADInfo adInfo, Map<String, String> map) {
        checkState();
        if (adInfo == null || adInfo.outerAD == null
                || adInfo.outerAD.appInfo == null || NullSafeCollections.isEmpty(adInfo.outerAD.appInfo.dful))
            return;
        //缓存安装信息
        AdInstallHelper.cacheInstallInfo(adInfo, JSONObject.toJSONString(adInfo));
        // The cache is written before the lists are cleared, so the stored JSON still holds the
        // install-success URLs that reportInstallComplete fires later; clearing sful here affects
        // only this in-memory ad.
        AdInstallHelper.pingUrls(adInfo.outerAD.appInfo.dful);

        adInfo.outerAD.appInfo.dful.clear();
        if (adInfo.outerAD.appInfo != null && adInfo.outerAD.appInfo.sful != null) {
            adInfo.outerAD.appInfo.sful.clear();
        }
    }

    @Override
    public void onDownloadFinish(ADInfo adInfo, Map<String, String> map) {
        checkState();
        if (adInfo == null || adInfo.outerAD == null
                || adInfo.outerAD.appInfo == null || NullSafeCollections.isEmpty(adInfo.outerAD.appInfo.sful))
            return;

        // 安装成功回调
        AdInstallHelper.pingUrls(adInfo.outerAD.appInfo.sful);
    }

}
