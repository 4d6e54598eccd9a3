package venus.history;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the server's short-video browse history.
 */
@Keep
public class HistoryDataEntity implements Serializable {
    /**
     * Stays null unless it is set, so check it before iterating.
     */
    public List<SimpleFeedEntity> scanHistory;
    public int total;
    /** 1 when a further page exists. */
    public int more;
    public long lastUpdateTime;
}
