/*
 * Collection header: title, order, total collection count and a collection id string.
 */
package venus.discover;

import java.io.Serializable;

public class DiscoverMovieFeedListEntity$Top implements Serializable {

    public String title;
    public int order;
    public int totalCollection;
    public String collectionId;

}
