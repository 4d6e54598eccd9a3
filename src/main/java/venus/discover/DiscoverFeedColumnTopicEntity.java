package venus.discover;

import com.alibaba.fastjson.annotation.JSONField;
import com.iqiyi.news.JsonField;

/**
 * One shape shared by the topic, column and theme cards. Each field is bound to the JSON key named
 * in its annotation.
 */
public class DiscoverFeedColumnTopicEntity {
    @JsonField(value = "totalFeeds")
    public int totalFeeds;
    @JsonField(value = "parentId")
    public long parentId;
    @JsonField(value = "theme")
    public boolean theme;
    /**
     * Object-typed fields take any JSON shape.
     */
    @JsonField(value = "virtualId")
    public Object virtualId;
    @JsonField(value = "type")
    public int type;
    @JsonField(value = "useForTitbit")
    public boolean useForTitbit;
    @JsonField(value = "index")
    public int index;
    @JsonField(value = "endTime")
    public long endTime;
    @JsonField(value = "totalActor")
    public int totalActor;
    @JsonField(value = "title")
    public String title;
    @JsonField(value = "useForSpecial")
    public boolean useForSpecial;
    @JsonField(value = "coverImage")
    public String coverImage;
    @JsonField(value = "startTime")
    public long startTime;
    @JsonField(value = "channelId")
    public long channelId;
    @JsonField(value = "isSticky")
    public boolean isSticky;
    @JsonField(value = "subTitle")
    public String subTitle;
    @JsonField(value = "icon")
    public Object icon;
    /**
     * The snake-case keys min_num and max_num map to camel-case fields. Renaming a field keeps the
     * binding, but changing the key breaks it.
     */
    @JSONField(name = "min_num")
    public int minNum;
    @JsonField(value = "columnId")
    public String columnId;
    @JsonField(value = "feeds")
    public Object feeds;
    @JsonField(value = "useForPrevue")
    public boolean useForPrevue;
    @JsonField(value = "coverStyle")
    public int coverStyle;
    @JsonField(value = "ipcard")
    public boolean ipcard;
    @JsonField(value = "usage")
    public String usage;
    @JsonField(value = "topicId")
    public long topicId;
    @JSONField(name = "max_num")
    public int maxNum;
    @JsonField(value = "userId")
    public Object userId;
    @JsonField(value = "promoteReason")
    public Object promoteReason;
    @JsonField(value = "useForPropaganda")
    public boolean useForPropaganda;
    @JsonField(value = "useForTrailer")
    public boolean useForTrailer;
    @JsonField(value = "useForClip")
    public boolean useForClip;
}
