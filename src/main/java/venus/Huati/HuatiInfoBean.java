/*
 * Serializable topic record filled from response data, exposing its title, description, ids and a
 * block-pingback flag through IHuatiInfoBean. The interface getters read topicName, topicDesc,
 * topicId and bajieTopicId directly, and the only state changed through the interface is
 * blockPingBack. The Keep annotation stops code shrinking from removing or renaming the class.
 */
package venus.Huati;

import android.support.annotation.Keep;

import java.io.Serializable;

import venus.MusicEntity;

@Keep
public class HuatiInfoBean implements Serializable, IHuatiInfoBean {
    public String activityLogo;
    public String attribute;
    public String author;
    public String backgroundImageUrl;
    public String bajieTopicId;
    public String classifyName;
    public String feedIds;
    public String groupId;
    public String lengthTime;
    public String materialId;
    public MusicEntity materialModel;
    public String mmvCdnUrl;
    public String mmvCoverImage;
    public String mmvDuring;
    public int mmvHeight;
    public int mmvWidth;
    public String musicFilePath;
    public String publisherUid;
    public String shareWords;
    public String songName;
    public String topicDesc;
    public long topicId;
    public String topicName;
    public String userName;
    /**
     * Starts false; changed only through _setSendBlockPingBack.
     */
    public boolean blockPingBack = false;

    @Override
    public String _getTitle() {
        return this.topicName;
    }

    @Override
    public String _getDescription() {
        return this.topicDesc;
    }

    @Override
    public String _getBajieTopicId() {
        return this.bajieTopicId;
    }

    @Override
    public void _setSendBlockPingBack(boolean b) {
        this.blockPingBack = b;
    }

    @Override
    public boolean _getSendBlockPingBack() {
        return this.blockPingBack;
    }

    /**
     * The id is the numeric topicId, separate from the string bajieTopicId.
     */
    @Override
    public long _getId() {
        return this.topicId;
    }
}
