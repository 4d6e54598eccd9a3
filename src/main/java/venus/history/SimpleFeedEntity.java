/*
 * ObjectBox entity keyed by newsId that stores a compact summary of one FeedsInfo.
 * FeedsInfo2SimpleFeedEntity copies the type, first cover url, image count, video duration,
 * uploader, names, jump type and video style. It returns null for a null input or a zero
 * toutiaoType. The converter does not set lastUpdateTime, so it stays 0.
 */
package venus.history;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.iqiyi.feeds.FeedsInfoAccessor;
import com.iqiyi.libraries.utils.CollectionUtils;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.io.Serializable;

import venus.FeedsInfo;

@Entity
@Keep
public class SimpleFeedEntity implements Serializable {
    /**
     * Assignable id: the feed's newsId is the key, so putting the same newsId again overwrites
     * that row.
     */
    @Id(assignable = true)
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
     * Each optional part of the feed is checked for null before use, so a missing part leaves its
     * fields at 0 or null.
     */
    public static SimpleFeedEntity FeedsInfo2SimpleFeedEntity(FeedsInfo feedsInfo) {
        if (feedsInfo == null)
            return null;

        SimpleFeedEntity feedEntity = new SimpleFeedEntity();
        feedEntity.newsId = FeedsInfoAccessor.getNewsId(feedsInfo);
        feedEntity.toutiaoType = feedsInfo._getIntValue("toutiaoType");

        // A zero toutiaoType rejects the whole item, even though newsId was already read.
        if (feedEntity.toutiaoType == 0)
            return null;

        // Uses urlHq of the first cover image only when the list is non-empty and that url is
        // non-empty; otherwise coverImage stays null and the cursor omits the column.
        if (!CollectionUtils.isNullOrEmpty(FeedsInfoAccessor.getCoverImage(feedsInfo)) && !TextUtils.isEmpty(FeedsInfoAccessor.getCoverImage(feedsInfo).get(0).urlHq))
            feedEntity.coverImage = FeedsInfoAccessor.getCoverImage(feedsInfo).get(0).urlHq;

        feedEntity.imageCount = feedsInfo._getIntValue("imageCount");

        // Without a video part, duration stays 0.
        if (FeedsInfoAccessor.getVideo(feedsInfo) != null)
            feedEntity.duration = FeedsInfoAccessor.getVideo(feedsInfo).duration;

        // uploaderId and nickName come from the same WeMedia part, so both are set or neither is.
        if (FeedsInfoAccessor.getWeMedia(feedsInfo) != null) {
            feedEntity.uploaderId = FeedsInfoAccessor.getWeMedia(feedsInfo).uploaderId;
            feedEntity.nickName = FeedsInfoAccessor.getWeMedia(feedsInfo).nickName;
        }

        if (FeedsInfoAccessor.getBase(feedsInfo) != null) {
            feedEntity.displayName = FeedsInfoAccessor.getBase(feedsInfo).displayName;
        }

        // jumpType may be null here; the cursor then leaves that column unset.
        feedEntity.jumpType =feedsInfo._getValue("jumpType", String.class);

        feedEntity.feedVideoStyle = feedsInfo._getIntValue("feedVideoStyle");
        return feedEntity;

    }


    /**
     * These are static fields, so ObjectBox does not store them as columns.
     */
    public static int FEED_VIDEO_TYPE_SMALL_VIDEO_1 = 1;
    public static int FEED_VIDEO_TYPE_SMALL_VIDEO_2 = 2;


}
