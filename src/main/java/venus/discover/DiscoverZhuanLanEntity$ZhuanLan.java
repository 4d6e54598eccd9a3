/*
 * One column entry: its list of news feeds and the column info header.
 */
package venus.discover;

import java.io.Serializable;
import java.util.List;

import venus.feed.NewsFeedInfo;

public class DiscoverZhuanLanEntity$ZhuanLan implements Serializable {
    public List<NewsFeedInfo> feeds;
    public DiscoverZhuanLanEntity$ZhuanLanInfo ZhuanLanInfo;
}
