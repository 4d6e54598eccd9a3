package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.episode.EpisodeListResult;

/**
 * Bus event answering an episode-list request. flag tells whether the list was asked for as an
 * old album.
 */
public class EpisodeListReply extends BaseEvent<EpisodeListResult> {
    public boolean flag;
}
