/*
 * Event that carries an EpisodeButtonResult through BaseEvent and adds one public byte field,
 * state.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.episode.EpisodeButtonResult;

public class EpisodeButtonEvent extends BaseEvent<EpisodeButtonResult> {
    public byte state;
}
