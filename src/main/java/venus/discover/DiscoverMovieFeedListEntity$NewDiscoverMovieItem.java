/*
 * Parsed mcollection01 response: section header fields plus a single movie collection rather than
 * a paged list.
 */
package venus.discover;

import java.io.Serializable;

public class DiscoverMovieFeedListEntity$NewDiscoverMovieItem implements Serializable {
    public boolean success;
    public String pageName;
    public int order;
    public String pageDesc;
    public DiscoverMovieFeedListEntity$DiscoverMovieEntity data;
}
