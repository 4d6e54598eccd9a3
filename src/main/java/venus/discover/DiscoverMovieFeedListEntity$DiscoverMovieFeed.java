/*
 * Serializable item in a movie collection. It carries ids, title, description, poster, the block
 * and rseat strings, schema, join count and publish data.
 */
package venus.discover;

import java.io.Serializable;

public class DiscoverMovieFeedListEntity$DiscoverMovieFeed implements Serializable {
    public long id;
    public int type;
    public String title;
    public String desc;
    public String poster;
    public String block;
    public String rseat;
    public String schema;
    public int joinCount;
    public long firstPublishTime;
    public int copyrightType;
    public boolean publishSwitch;
    public long tvId;
    public String viewpoint;

    /**
     * text, h5Url and totalFeedCount sit apart from the movie fields above, and they stay null or
     * 0 when absent.
     */
    public String text;
    public String h5Url;
    public int totalFeedCount;
}
