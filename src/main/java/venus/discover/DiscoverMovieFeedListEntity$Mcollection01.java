/*
 * Section wrapper around a paged list of movie collections, with a success flag, page name, order
 * and description.
 */
package venus.discover;

import java.io.Serializable;

public class DiscoverMovieFeedListEntity$Mcollection01 implements Serializable {
    public boolean success;
    public String pageName;
    public int order;
    public String pageDesc;
    public DiscoverMovieFeedListEntity$DiscoverMovieFeedEntity data;
}
