/*
 * Contract for a holder that binds, clears and refreshes an Episode and reports its adapter
 * position.
 */
package com.iqiyi.feeds;

import venus.episode.Episode;

interface EpisodeBindable {
    void notifyChanged();

    void clear();

    void bindEpisode(Episode episode);

    int getAdapterPosition();
}
