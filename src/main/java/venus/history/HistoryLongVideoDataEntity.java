/*
 * Serializable payload holding a page of Episode history, with total, more and lastUpdateTime
 * fields beside the list.
 */
package venus.history;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

import venus.episode.Episode;

@Keep
public class HistoryLongVideoDataEntity implements Serializable {
    public List<Episode> scanHistory;
    public int total;
    public int more;
    public long lastUpdateTime;
}
