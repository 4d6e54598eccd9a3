/*
 * Serializable record of a favorited feed item. It holds the same fields that SimpleFeedEntity
 * stores, plus pingback metadata.
 */
package venus.favorite;

import android.support.annotation.Keep;

import java.io.Serializable;

import venus.PingbackMetaEntity;

@Keep
public class FavoriteFeed implements Serializable {
    public long newsId;
    public long uploaderId;
    public int toutiaoType;
    public long lastUpdateTime;
    public int imageCount;
    public int duration;
    public String jumpType;
    public String coverImage;
    public String displayName;
    public String nickName;
    public int feedVideoStyle;

    /**
     * Marked transient, so Java serialization skips it and a deserialized copy reads 0.
     */
    public transient int msgType;

    public PingbackMetaEntity pingBackFeedMeta;

}
