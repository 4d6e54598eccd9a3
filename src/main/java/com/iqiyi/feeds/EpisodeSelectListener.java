/*
 * Receives episode clicks and index selections, and decides whether an episode may become current.
 */
package com.iqiyi.feeds;

import venus.episode.Episode;

public interface EpisodeSelectListener {

    boolean onEpisodeClick(Episode episode);
    boolean onEpisodeIndexSelect(Episode episode, int absIndex);
    boolean isEpisodeSelectable(Episode episode);

}
