/*
 * Immutable record of one browsed long-video entry. It pairs an episode with its album and two
 * timestamps, all fixed at construction.
 */
package venus.history;

import android.support.annotation.Keep;

@Keep
public class BrowseLongVideoFeed {
    public final long episodeId;
    public final long albumId;
    public final long lastPlayed;
    public final long lastUpdateTime;

    /**
     * Values are stored as given; no checks are made.
     */
    public BrowseLongVideoFeed(long episodeId, long albumId, long lastPlayed, long lastUpdateTime) {
        this.episodeId = episodeId;
        this.albumId = albumId;
        this.lastPlayed = lastPlayed;
        this.lastUpdateTime = lastUpdateTime;
    }
}
