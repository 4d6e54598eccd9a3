package com.iqiyi.feeds;

/**
 * What a video page hands its info row (DetailVideoInfoView.setVideoParamProvider): the ce, rpage,
 * s2 and rx task id its clicks report and its follow and like requests carry.
 */
public interface VideoParamProvider extends LoginRequestParams {
}
