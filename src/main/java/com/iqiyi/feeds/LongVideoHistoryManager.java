/*
 * Stores long-video watch history as Episode records in the ObjectBox store. Saves and the history
 * post are queued through ObjectBoxHolder.runAsync, while lookups, deletes and clearing run on the
 * calling thread. Lookups use albumId, and an episode with no positive album id is never saved.
 * Database errors are swallowed, so a failed lookup returns null and a failed save is silently
 * lost.
 */
package com.iqiyi.feeds;

import com.iqiyi.datasource.events.history.NewsLongVideoHistoryEvent;
import com.iqiyi.libraries.utils.CollectionUtils;

import java.util.List;

import venus.episode.Episode;
import venus.episode.Episode_;

public class LongVideoHistoryManager {

    private static LongVideoHistoryManager instance;

    public static LongVideoHistoryManager getInstance() {
        if (instance == null) {
            synchronized (LongVideoHistoryManager.class) {
                if (instance == null) {
                    instance = new LongVideoHistoryManager();
                }
            }
        }
        return instance;
    }


    private void runAsync(Runnable runnable) {
        ObjectBoxHolder.runAsync(runnable);
    }

    /**
     * Returns the first episode stored for the album, or null when none exists or the query fails.
     */
    public Episode findByAlbumId(long albumId) {

        Episode episode = null;

        try {
            episode = ObjectBoxHolder.boxFor(Episode.class)
                    .query()
                    .equal(Episode_.albumId, albumId)
                    .build()
                    .findFirst();
        } catch (Exception e) {
        }
        return episode;
    }

    /**
     * Matches both ids together; returns null when no stored episode has that pair.
     */
    public Episode findByEpisodeAndAlbum(long episodeId, long albumId) {

        Episode episode = null;

        try {
            episode = ObjectBoxHolder.boxFor(Episode.class)
                    .query()
                    .equal(Episode_.episodeId, episodeId)
                    .equal(Episode_.albumId, albumId)
                    .build()
                    .findFirst();
        } catch (Exception e) {
        }
        return episode;
    }

    /**
     * Reads all episodes newest first on the async runner and posts them with type; on failure
     * nothing is posted, unlike the feed history, which posts an empty list.
     */
    public void postLongVideoHistory(final int type) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Episode> simpleFeedEntities = ObjectBoxHolder.boxFor(Episode.class)
                            .query()
                            .orderDesc(Episode_.lastUpdateTime)
                            .build()
                            .find();
                    EventBusUtils.post(new NewsLongVideoHistoryEvent(type, simpleFeedEntities));
                } catch (Exception e) {
                }
            }
        });
    }

    public void saveEpisodes(final List<Episode> episodes) {

        if (CollectionUtils.isNullOrEmpty(episodes)) {
            return;
        }
        runAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    // Walks backwards so that removing index i does not shift entries not yet
                    // visited; the removal edits the caller's own list.
                    for (int i = (episodes.size() - 1); i >= 0; i--) {
                        Episode episode = episodes.get(i);
                        // Drops episodes with no positive albumId, or whose album has a
                        // non-positive id, so albumId 5 with album id 0 is dropped; null entries
                        // are not filtered here.
                        if (episode != null && (episode.albumId <= 0 || (episode.album != null && episode.album.albumId <= 0))) {
                            episodes.remove(i);
                        }
                    }
                    // Unlike saveEpisode, this batch put neither stamps lastUpdateTime nor copies
                    // albumId from the album.
                    ObjectBoxHolder.boxFor(Episode.class).put(episodes);
                } catch (Exception e) {
                }
            }
        });
    }

    public void saveEpisode(final Episode episode) {

        if (episode == null) {
            return;
        }
        runAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    // Stamping makes this the newest episode for findLatest and for the history
                    // order.
                    episode.lastUpdateTime = System.currentTimeMillis();
                    // Backfills a missing albumId from the album, so albumId 0 with album.albumId
                    // 42 is stored under 42.
                    if (episode.albumId <= 0 && episode.album != null) {
                        episode.albumId = episode.album.albumId;
                    }

                    // An episode that still has no positive album id is dropped without being
                    // stored.
                    if (episode.albumId <= 0) {
                        return;
                    }
                    ObjectBoxHolder.boxFor(Episode.class).put(episode);
                } catch (Exception e) {
                }
            }
        });
    }

    public void deleteByAlbumId(long albumId) {
        try {
            ObjectBoxHolder
                    .boxFor(Episode.class)
                    .query()
                    .equal(Episode_.albumId, albumId)
                    .build()
                    .remove();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the most recently updated episode, or null when the store is empty or the query
     * fails.
     */
    public Episode findLatest() {
        try {
            Episode episode = ObjectBoxHolder.boxFor(Episode.class)
                    .query()
                    .orderDesc(Episode_.lastUpdateTime)
                    .build()
                    .findFirst();
            return episode;

        } catch (Exception ignored) {
        }

        return null;
    }


    public void clearAll() {
        try {
            ObjectBoxHolder
                    .boxFor(Episode.class)
                    .query()
                    .build()
                    .remove();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
