/*
 * Holds the two movie collection sections, mcollection01 and mcollection02, each with its own data
 * shape.
 */
package venus.discover;

import java.io.Serializable;

public class DiscoverMovieFeedListEntity$DiscoverMovie implements Serializable {
    public DiscoverMovieFeedListEntity$Mcollection01 mcollection01;
    public DiscoverMovieFeedListEntity$Mcollection02 mcollection02;

}
