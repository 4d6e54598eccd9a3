/*
 * Describes one topic category as public fields that fastjson fills from JSON, except for feeds.
 */
package venus.topic;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import venus.feed.NewsFeedInfo;

/**
 * 话题类型:
 * type    int    分类Id
 */

@Keep
public class ClassifiedSubTopicsEntity implements Serializable {
    public int channelId;
    public Object endTime;
    public Object icon;
    public int parentId;
    public Object startTime;
    public String title;
    public int type;
    public String usage;
    public int virtualId;
    /**
     * deserialize = false makes fastjson skip this field when parsing, so feeds stays null until
     * code sets it, while feedsIds is read normally.
     */
    @JSONField(deserialize = false)
    public List<NewsFeedInfo> feeds;
    public boolean sticky;
    public boolean useForPrevue;
    public boolean useForTrailer;
    public int totalFeeds;
    public List<Long> feedsIds;

    public long topicId;

}
