/*
 * One page of topic feeds with total and hasMore. _getFeeds converts the raw feed list through
 * FeedItemFactory and caches it in mtempFeeds, which JSON deserialization skips.
 */
package venus.Huati;

import android.support.annotation.Keep;

import com.iqiyi.news.ClickTypeHelper;
import com.iqiyi.news.FeedItemFactory;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import venus.FeedsInfo;
import venus.feed.NewsFeedInfo;

@Keep
public class HuatiInfoItemBean implements Serializable {
    public ArrayList<NewsFeedInfo> feeds;
    public boolean hasMore;
    @JSONField(deserialize = false)
    ArrayList<FeedsInfo> mtempFeeds;
    public int total;

    public ArrayList<FeedsInfo> _getFeeds() {
        // An empty cache is rebuilt on each call; a null conversion leaves an empty list, not
        // null.
        if (this.mtempFeeds == null || this.mtempFeeds.size() == 0) {
            this.mtempFeeds = new ArrayList<>();
            List<ClickTypeHelper> convert = FeedItemFactory.getInstance().convert(this.feeds);
            if (convert != null) {
                this.mtempFeeds.addAll(convert);
            }
        }
        return this.mtempFeeds;
    }
}
