/*
 * Contract for ad tracking events, each taking the ad and a map of extra arguments: impression;
 * playback play, pause, error and progress; and the download chain of deep-link start, download
 * start and download finish.
 */
package com.iqiyi.feeds;

import java.util.Map;

import venus.ad.ADInfo;

public abstract class AdTrackingReporter {

    public abstract void onImpression(ADInfo adInfo, Map<String, String> otherArgs);

    public abstract void onPlay(ADInfo adInfo, Map<String, String> otherArgs);

    public abstract void onPause(ADInfo adInfo, Map<String, String> otherArgs);

    public abstract void onError(ADInfo adInfo, Map<String, String> otherArgs);

    public abstract void onPlayProgress(ADInfo adInfo, float playedMills, long videoDurationMills, Map<String, String> extraArgs);

    //下载

    public abstract void onDeepLinkStart(ADInfo adInfo, Map<String, String> otherArgs);

    public abstract void onDownloadStart(ADInfo adInfo, Map<String, String> otherArgs);

    public abstract void onDownloadFinish(ADInfo adInfo, Map<String, String> otherArgs);
}
