/*
 * Models the head of a topic detail: its id, title, description and flags, plus a banner, metadata
 * and the list of classified sub-topics. DetailDataEntity reaches it through topDetail, and each
 * field is mapped through JsonField.
 */
package venus.discover.topic;

import android.support.annotation.Keep;

import com.iqiyi.news.JsonField;

import java.io.Serializable;
import java.util.List;

@Keep
public class TopDetailEntity implements Serializable {

    @JsonField(name = "ipcard")
    public boolean ipcard;
    /**
     * topicId is a String here but an int in ClassifiedSubTopicsEntity, so comparing the two needs
     * a conversion.
     */
    @JsonField(name = "topicId")
    public String  topicId;
    @JsonField(name = "topicTitle")
    public String  topicTitle;
    @JsonField(name = "theme")
    public boolean theme;
    @JsonField(name = "topicDesc")
    public String  topicDesc;
    @JsonField(name = "totalActor")
    public int     totalActor;
    @JsonField(name = "usage")
    public String  usage;
    @JsonField(name = "ipType")
    public Object  ipType;
    @JsonField(name = "ip_DY")
    public boolean ipDY;
    @JsonField(name = "ip_ZY")
    public boolean ipZY;
    @JsonField(name = "ip_DSJ")
    public boolean ipDSJ;
    @JsonField(name = "banner")
    public BannerEntity banner;
    @JsonField(name = "metaInfo")
    public MetaInfoEntity metaInfo;
    @JsonField(name = "classifiedSubTopics")
    public List<ClassifiedSubTopicsEntity> classifiedSubTopics;


}
