/*
 * Episode list result event; isRefresh tells a refresh apart from other loads.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.episode.EpisodeListResult;

public class EpisodeListEvent extends BaseEvent<EpisodeListResult> {

    public boolean isRefresh;
}
