/*
 * One page of a feed list as parsed from JSON: count, more flag, timestamp, the feeds themselves,
 * and side data for recommendation paging, ads, tips, pingbacks and transmit.
 */
package venus;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class NewsListData {


    public int count;
    public boolean more;
    public long timestamp;

    /**
     * Starts as an empty list, so it is non-null unless a parse assigns null.
     */
    public List<FeedJSONObject> feeds = new ArrayList<>();

    public BasicRecInfo basicRecInfo;
    public ExtADData extAD;

    public TipInfo tipInfo;

    public PingBackGlobalMeta pingBackGlobalMeta;

    public Transmit transmit;


    /**
     * Exposes feeds through the FeedsInfo interface type. The wildcard keeps callers from adding
     * items through this view.
     */
    public List<? extends FeedsInfo> _getFeeds() {
        return feeds;
    }

    public static class ExtADData {
        public String requestID;
        public String nativeADOriginalResponse;
        public String nativeADPagedNum;
    }

    public static class BasicRecInfo {
        public String hasMore; // 1 = 还有更多，0 = 没有更多
    }
}
