/*
 * One discover feed card: a type string plus whichever of the topic, column, theme, vote or game
 * payloads the response fills.
 */
package venus.discover;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import venus.feed.NewsFeedInfo;

public class DiscoverFeedEntity implements Serializable {

    @JSONField(name = "topic")
    public DiscoverFeedColumnTopicEntity topic;

    @JSONField(name = "column")
    public DiscoverFeedColumnTopicEntity column;

    @JSONField(name = "theme")
    public DiscoverFeedColumnTopicEntity theme;

    /**
     * vote reuses the news feed bean rather than the column/topic bean, and game stays a raw
     * Object.
     */
    @JSONField(name = "vote")
    public NewsFeedInfo vote;

    @JSONField(name = "game")
    public Object game;

    @JSONField(name = "type")
    public String type;

    /**
     * Unlike the other fields, pos has no JSONField key.
     */
    public int pos;
}
