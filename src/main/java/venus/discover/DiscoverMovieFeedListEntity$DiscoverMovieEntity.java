/*
 * One movie collection: two feed lists, collection and mcollection, a top header, and a
 * localFromSecondPage flag.
 */
package venus.discover;

import java.io.Serializable;
import java.util.List;

public class DiscoverMovieFeedListEntity$DiscoverMovieEntity implements Serializable {
    public List<DiscoverMovieFeedListEntity$DiscoverMovieFeed> collection;
    public List<DiscoverMovieFeedListEntity$DiscoverMovieFeed> mcollection;
    public DiscoverMovieFeedListEntity$Top top;
    public boolean localFromSecondPage;
}
