package venus.discover;

import com.iqiyi.news.JsonField;

import venus.feed.NewsFeedInfo;

/**
 * One ranked item. id is a string here, and feed holds a NewsFeedInfo entry.
 */
public class HotRankingEntity$Data$RankingEntity {

    @JsonField(value = "id")
    public String id;

    @JsonField(value = "views")
    public int views;

    @JsonField(value = "title")
    public String title;

    @JsonField(value = "cover")
    public String cover;

    @JsonField(value = "comment")
    public String comment;

    @JsonField(value = "feed")
    public NewsFeedInfo feed;
}
