/*
 * Has the same paging fields as the first variant, but its data holds extended movie items with
 * actor and director.
 */
package venus.discover;

import java.io.Serializable;
import java.util.List;

public class DiscoverMovieFeedListEntity$DiscoverMovieFeedEntity02 implements Serializable {
    public int curPageNum;
    public int totalNum;
    public List<DiscoverMovieFeedListEntity$DiscoverMovieFeed02> data;
    public boolean more;
    public int pageSize;
}
