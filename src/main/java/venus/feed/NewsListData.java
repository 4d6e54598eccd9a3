/*
 * One page of a news feed response: header card, tip, recommendation, ad and pingback data, paging
 * flags, and the raw NewsFeedInfo list. _getFeeds converts that list to FeedsInfo items through
 * FeedItemFactory and caches the result.
 */
package venus.feed;

import android.support.annotation.Keep;

import venus.PingBackGlobalMeta;

import com.iqiyi.news.FeedItemFactory;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

import venus.FeedsInfo;

@Keep
public class NewsListData {

    public EntryCard entryCard;
    public NewsListData$BasicRecInfo basicRecInfo;
    public NewsListData$ExtADData extAD;
    public PingBackGlobalMeta pingBackGlobalMeta;
    public TipInfo tipInfo;
    public Recommendation recommendation;

    public boolean more;
    public long timestamp;

    public int count;
    public List<NewsFeedInfo> feeds = new ArrayList<NewsFeedInfo>();
    public Transmit transmit;


    /**
     * Excluded from JSON serialization, so the converted cache is never written out with the page.
     */
    @JSONField(serialize = false)
    ArrayList<FeedsInfo> mtempFeeds;

    public ArrayList<FeedsInfo> _getFeeds() {
        // The list is rebuilt only when the cache is null or empty. An empty conversion result is
        // therefore redone on every call, and changes to feeds after a non-empty conversion are
        // not picked up.
        if (null == mtempFeeds || 0 == mtempFeeds.size()) {
            mtempFeeds = new ArrayList<>();
            mtempFeeds.addAll(FeedItemFactory.getInstance().convert(feeds));
        }
        return mtempFeeds;
    }
}
