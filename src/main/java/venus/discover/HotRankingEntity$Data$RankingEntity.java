/*
 * One hot ranking entry: id, view count, title, cover, comment text and the full news feed it
 * points to, bound by JSONField names.
 */
package venus.discover;

import com.alibaba.fastjson.annotation.JSONField;

import venus.feed.NewsFeedInfo;

public class HotRankingEntity$Data$RankingEntity {

    @JSONField(name = "id")
    public String id;

    @JSONField(name = "views")
    public int views;

    @JSONField(name = "title")
    public String title;

    @JSONField(name = "cover")
    public String cover;

    @JSONField(name = "comment")
    public String comment;

    @JSONField(name = "feed")
    public NewsFeedInfo feed;
}
