package venus.wemedia;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * The follow state of one uploader after a follow or unfollow request.
 */
@Keep
public class FollowDataEntity implements Serializable {
    /** 1 or 11: followed; 0 or 10: not followed. */
    public int follow;
    public boolean success;
    public long uploaderId;
}
