/*
 * Payload of the second movie section: a top header and one page of extended movie items.
 */
package venus.discover;

import java.io.Serializable;

public class DiscoverMovieFeedListEntity$Mcollection02Data implements Serializable {
    public DiscoverMovieFeedListEntity$Top top;
    public DiscoverMovieFeedListEntity$DiscoverMovieFeedEntity02 page;
}
