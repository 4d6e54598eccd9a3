/*
 * Paged list of movie collections: current page, total, page size, a more flag and the
 * collections.
 */
package venus.discover;

import java.io.Serializable;
import java.util.List;

public class DiscoverMovieFeedListEntity$DiscoverMovieFeedEntity implements Serializable {
    public int curPageNum;
    public int totalNum;
    public List<DiscoverMovieFeedListEntity$DiscoverMovieEntity> data;
    public boolean more;
    public int pageSize;
}
