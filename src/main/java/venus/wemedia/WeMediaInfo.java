/*
 * Carries a WeMediaEntity with follow state and a fan count, exposed through the FollowStatus
 * methods.
 */
package venus.wemedia;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class WeMediaInfo implements Serializable,FollowStatus {
    public WeMediaEntity weMedia;
    public boolean followed;
    public int followStatus;
    public long fansCount;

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
        // A zero own count falls back to weMedia, so fansCount 0 returns whatever
        // weMedia.getFansCount gives.
        return fansCount == 0 && weMedia != null ? weMedia.getFansCount() : fansCount;
    }

    @Override
    public void _setFansCount(long count) {
        // While the own count is still zero, the value is also written into weMedia, cast to int,
        // so counts above Integer.MAX_VALUE wrap there.
        if (fansCount == 0 && weMedia !=null ) {
            weMedia.fansCount = (int) count;
        }
        fansCount = count;
    }
}
