/*
 * Movie feed item extended with actor, director and site strings and a delete flag.
 */
package venus.discover;

public class DiscoverMovieFeedListEntity$DiscoverMovieFeed02 extends DiscoverMovieFeedListEntity$DiscoverMovieFeed {
    public String actor;
    public String site;
    public boolean delete;
    public String director;
}
