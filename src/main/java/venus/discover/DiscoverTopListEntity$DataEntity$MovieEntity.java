package venus.discover;

import com.iqiyi.news.JsonField;

import java.io.Serializable;
import java.util.List;

public class DiscoverTopListEntity$DataEntity$MovieEntity implements Serializable {
    @JsonField(value = "title")
    public String title;
    @JsonField(value = "movies")
    public List<DiscoverTopListEntity$DataEntity$MovieEntity$MoviesEntity> movies;
    @JsonField(value = "feedCard")
    public DiscoverFeedEntity feedCard;

    /**
     * pos has no JsonField key. It starts at 0 and is not read from the response.
     */
    public int pos;
}
