/*
 * Section wrapper with the same header fields as mcollection01. Its data pairs a top header with
 * extended items.
 */
package venus.discover;

import java.io.Serializable;

public class DiscoverMovieFeedListEntity$Mcollection02 implements Serializable {
    public boolean success;
    public String pageName;
    public int order;
    public String pageDesc;
    public DiscoverMovieFeedListEntity$Mcollection02Data data;
}
