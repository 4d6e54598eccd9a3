/*
 * Event bus message whose payload is an EpisodeResult; matched by class.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.episode.EpisodeResult;

public class EpisodeResultEvent extends BaseEvent<EpisodeResult> {
}
