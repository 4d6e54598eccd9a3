/*
 * Serializable card for a topic, column or theme in the discover feed, filled by fastjson through
 * JSONField keys. Most keys equal the field names. Only min_num and max_num are snake_case, and
 * they map to minNum and maxNum. Boolean flags such as useForTitbit, useForClip and isSticky stay
 * false when their key is absent.
 */
package venus.discover;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class DiscoverFeedColumnTopicEntity implements Serializable {
    @JSONField(name = "totalFeeds")
    public int totalFeeds;
    @JSONField(name = "parentId")
    public long parentId;
    @JSONField(name = "theme")
    public boolean theme;
    /**
     * Declared as Object, so the parsed JSON value is kept without a fixed type. The icon, feeds,
     * userId and promoteReason fields are handled the same way.
     */
    @JSONField(name = "virtualId")
    public Object virtualId;
    @JSONField(name = "type")
    public int type;
    @JSONField(name = "useForTitbit")
    public boolean useForTitbit;
    @JSONField(name = "index")
    public int index;
    @JSONField(name = "endTime")
    public long endTime;
    @JSONField(name = "totalActor")
    public int totalActor;
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "useForSpecial")
    public boolean useForSpecial;
    @JSONField(name = "coverImage")
    public String coverImage;
    @JSONField(name = "startTime")
    public long startTime;
    @JSONField(name = "channelId")
    public long channelId;
    @JSONField(name = "isSticky")
    public boolean isSticky;
    @JSONField(name = "subTitle")
    public String subTitle;
    @JSONField(name = "icon")
    public Object icon;
    /**
     * Bound from min_num. It stays 0 when the key is missing, as maxNum does.
     */
    @JSONField(name = "min_num")
    public int minNum;
    @JSONField(name = "columnId")
    public String columnId;
    @JSONField(name = "feeds")
    public Object feeds;
    @JSONField(name = "useForPrevue")
    public boolean useForPrevue;
    @JSONField(name = "coverStyle")
    public int coverStyle;
    @JSONField(name = "ipcard")
    public boolean ipcard;
    @JSONField(name = "usage")
    public String usage;
    /**
     * topicId is a long, while columnId is kept as a string.
     */
    @JSONField(name = "topicId")
    public long topicId;
    @JSONField(name = "max_num")
    public int maxNum;
    @JSONField(name = "userId")
    public Object userId;
    @JSONField(name = "promoteReason")
    public Object promoteReason;
    @JSONField(name = "useForPropaganda")
    public boolean useForPropaganda;
    @JSONField(name = "useForTrailer")
    public boolean useForTrailer;
    @JSONField(name = "useForClip")
    public boolean useForClip;
}
