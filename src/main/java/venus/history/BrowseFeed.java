package venus.history;

import android.support.annotation.Keep;

/**
 * One feed of a history or favorites request: its news id and when it was last seen or saved.
 */
@Keep
public class BrowseFeed {
    public final long newsId;
    public final long lastUpdateTime;

    public BrowseFeed(long newsId, long lastUpdateTime) {
        this.newsId = newsId;
        this.lastUpdateTime = lastUpdateTime;
    }
}
