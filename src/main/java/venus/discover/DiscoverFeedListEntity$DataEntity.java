package venus.discover;

import com.iqiyi.news.JsonField;

import java.io.Serializable;
import java.util.List;

/**
 * Paged card list. page is the page number and more is the continuation flag.
 */
public class DiscoverFeedListEntity$DataEntity implements Serializable {
    @JsonField(value="page")
    public int page;
    @JsonField(value="more")
    public boolean more;
    @JsonField(value="cards")
    public List<DiscoverTopListEntity$DataEntity$MovieEntity> cards;
}
