package venus.discover;

import com.iqiyi.news.JsonField;

import java.io.Serializable;

import venus.feed.NewsFeedInfo;

/**
 * Card wrapper whose type string names its kind. topic, column and theme share one entity.
 */
public class DiscoverFeedEntity implements Serializable {

    @JsonField(value = "topic")
    public DiscoverFeedColumnTopicEntity topic;

    @JsonField(value = "column")
    public DiscoverFeedColumnTopicEntity column;

    @JsonField(value = "theme")
    public DiscoverFeedColumnTopicEntity theme;

    @JsonField(value = "vote")
    public NewsFeedInfo vote;

    @JsonField(value = "game")
    public Object game;

    @JsonField(value = "type")
    public String type;

    /**
     * Unlike the other fields, pos has no JsonField key.
     */
    public int pos;
}
