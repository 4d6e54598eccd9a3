/*
 * A user's works page: the feed list, the last record time and the ugcHangInAir entry.
 */
package venus.feed;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class UserInfoWorkBean implements Serializable {

    public long lastRecordTime;
    public List<NewsFeedInfo> feeds;
    public DataBean ugcHangInAir ;
}
