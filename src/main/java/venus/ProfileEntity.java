/*
 * A user profile page: the user's media entity, guest flag, tab settings, and counts of works,
 * collections, communities, follows, likes and fans.
 */
package venus;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

import venus.wemedia.WeMediaEntity;

@Keep
public class ProfileEntity implements Serializable{
    public WeMediaEntity weMedia;
    public List<Tab> tabs;
    public boolean isGuest;
    public Counter counter;

    /**
     * order and display come as sent; this class neither sorts nor filters the tabs.
     */
    public static class Tab{
        public String name;
        public int order;
        public boolean display;
    }

    public static class Counter{
        public long workCount;
        public long collectionCount;
        public long communityCount;
        public long followCount;
        public long likeTotalCount;
        public long fansCount;
    }
}
