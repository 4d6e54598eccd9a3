package venus.discover;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class DiscoverTopListEntity$DataEntity$MovieEntity implements Serializable {
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "movies")
    public List<DiscoverTopListEntity$DataEntity$MovieEntity$MoviesEntity> movies;
    @JSONField(name = "feedCard")
    public DiscoverFeedEntity feedCard;

    /**
     * pos has no JSONField key. It starts at 0 and is not read from the response.
     */
    public int pos;
}
