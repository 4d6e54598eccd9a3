/*
 * Gives episode views the task id, current episode, play type and selectability.
 */
package com.iqiyi.feeds;

import venus.episode.Episode;

public interface EpisodeParamProvider {

    int getTaskId();

    boolean isEpisodeSelectable(Episode episode);
    long getCurrentEpisodeId();
    int getPlayType();
}
