/*
 * Holds a FollowEntity list; hasMore starts false, and total and page start at 1 until they are
 * set.
 */
package venus.wemedia;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class FansListEntity {
    public List<FollowEntity> list;
    public boolean hasMore = false;
    public int total = 1;
    public int page = 1;
}
