/*
 * Topic detail payload: the topic info, hot and new feed pages, publisher and example feeds.
 * _getExamplesFeeds converts the raw example list through FeedItemFactory and caches the result in
 * a field that JSON deserialization skips.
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
public class HuatiInfoEntity implements Serializable {
    public ArrayList<NewsFeedInfo> examples;
    public HuatiInfoItemBean hotFeeds;
    public HuatiInfoBean info;
    public HuatiInfoItemBean newFeeds;
    public HuatiPublisherEntity publishUser;
    @JSONField(deserialize = false)
    ArrayList<FeedsInfo> tempExamplesFeeds;
    public int totalCount;

    public ArrayList<FeedsInfo> _getExamplesFeeds() {
        // An empty cache counts as missing, so if conversion yields nothing it is retried on each
        // call; the method never returns null.
        if (this.tempExamplesFeeds == null || this.tempExamplesFeeds.size() == 0) {
            this.tempExamplesFeeds = new ArrayList<>();
            List<ClickTypeHelper> convert = FeedItemFactory.getInstance().convert(this.examples);
            if (convert != null) {
                this.tempExamplesFeeds.addAll(convert);
            }
        }
        return this.tempExamplesFeeds;
    }
}
