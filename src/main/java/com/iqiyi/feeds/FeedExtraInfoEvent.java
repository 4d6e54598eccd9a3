/*
 * Event whose payload is a BaseDataBean wrapping FeedExtraInfo.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.BaseDataBean;
import venus.episode.FeedExtraInfo;

public class FeedExtraInfoEvent extends BaseEvent<BaseDataBean<FeedExtraInfo>> {
}
