package venus.wemedia;

import android.support.annotation.Keep;

import venus.BaseEntity;

/**
 * Result of a follow or unfollow: the account, the new follow state (1 or 11 followed, 0 or 10
 * not) and whether the server applied it.
 */
@Keep
public class FollowDataEntity extends BaseEntity {
    public long uploaderId;
    public int follow;
    public boolean success;
}
