/*
 * Serializable recommended-account record: a WeMediaEntity with a reason, pingback metadata, feeds
 * and local info, plus follow state and fan count read and written through FollowStatus.
 */
package venus.wemedia;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

import venus.feed.NewsFeedInfo;
import venus.PingbackMetaEntity;

@Keep
public class WeMediasEntity implements Serializable, FollowStatus {
    public WeMediaEntity weMedia;
    public String recommendReason;
    public PingbackMetaEntity pingBackFeedMeta;
    public List<NewsFeedInfo> feeds;
    /**
     * Created with the object, so it is non-null unless reassigned.
     */
    public LocalInfo localInfo = new LocalInfo();
    public boolean followed = false;
    public int followStatus;
    public long fansCount;//粉丝数

    @Override
    public boolean _isFollowed() {
        return followed;
    }

    @Override
    public void _setFollowed(boolean follow) {
        followed = follow;
    }

    @Override
    public long _getFansCount() {
        // Reads only its own field; unlike WeMediaInfo there is no fallback to weMedia, so an
        // unset count reads 0.
        return fansCount;
    }

    @Override
    public void _setFansCount(long count) {
        fansCount = count;
    }
}
