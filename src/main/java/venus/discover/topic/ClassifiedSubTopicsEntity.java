/*
 * Describes one classified sub-topic, as listed in TopDetailEntity.classifiedSubTopics. It holds
 * ids, a start and end time, cover and usage flags, and the feed items belonging to the sub-topic.
 * Each field carries a JsonField annotation that names its JSON key.
 */
package venus.discover.topic;

import android.support.annotation.Keep;

import com.iqiyi.news.JsonField;

import java.io.Serializable;
import java.util.List;

import venus.feed.NewsFeedInfo;

@Keep
public class ClassifiedSubTopicsEntity implements Serializable {

    @JsonField(name = "channelId")
    public int channelId;
    /**
     * columnId, coverImage, icon, promoteReason, subTitle, userId and virtualId are typed Object,
     * so they accept any JSON value type. Readers must check the runtime type before casting.
     */
    @JsonField(name = "columnId")
    public Object columnId;
    @JsonField(name = "coverImage")
    public Object coverImage;
    @JsonField(name = "coverStyle")
    public int coverStyle;
    @JsonField(name = "endTime")
    public int endTime;
    @JsonField(name = "icon")
    public Object icon;
    @JsonField(name = "index")
    public int index;
    @JsonField(name = "ipcard")
    public boolean ipcard;
    @JsonField(name = "isSticky")
    public boolean isSticky;
    /**
     * The Java names maxNum and minNum differ from the snake_case keys max_num and min_num, so
     * only the annotation ties each field to its key.
     */
    @JsonField(name = "max_num")
    public int maxNum;
    @JsonField(name = "min_num")
    public int minNum;
    @JsonField(name = "parentId")
    public int parentId;
    @JsonField(name = "promoteReason")
    public Object promoteReason;
    @JsonField(name = "startTime")
    public int startTime;
    @JsonField(name = "subTitle")
    public Object subTitle;
    @JsonField(name = "theme")
    public boolean theme;
    @JsonField(name = "title")
    public String title;
    @JsonField(name = "topicId")
    public int topicId;
    @JsonField(name = "totalActor")
    public int totalActor;
    @JsonField(name = "totalFeeds")
    public int totalFeeds;
    @JsonField(name = "type")
    public int type;
    @JsonField(name = "usage")
    public String usage;
    /**
     * The useFor flags are primitive booleans, so a key missing from the input leaves them false
     * rather than null.
     */
    @JsonField(name = "useForClip")
    public boolean useForClip;
    @JsonField(name = "useForPrevue")
    public boolean useForPrevue;
    @JsonField(name = "useForPropaganda")
    public boolean useForPropaganda;
    @JsonField(name = "useForSpecial")
    public boolean useForSpecial;
    @JsonField(name = "useForTitbit")
    public boolean useForTitbit;
    @JsonField(name = "useForTrailer")
    public boolean useForTrailer;
    @JsonField(name = "userId")
    public Object userId;
    @JsonField(name = "virtualId")
    public Object virtualId;
    /**
     * No default list is assigned, so feeds stays null when the key is absent. Null-check it
     * before iterating.
     */
    @JsonField(name = "feeds")
    public List<NewsFeedInfo> feeds;


}
