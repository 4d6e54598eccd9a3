/*
 * Holds a list of FeedJSONObject items together with a hasMore flag and a lastRecordTime value.
 */
package venus.userinfo;

import android.support.annotation.Keep;

import java.util.List;

import venus.FeedJSONObject;

@Keep
public class UserVideoDataEntity {

    public List<FeedJSONObject> feeds;
    public boolean hasMore;
    public long lastRecordTime;
}
