/*
 * One page of the discover feed: the page number, a more flag and the movie cards on the page.
 */
package venus.discover;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class DiscoverFeedListEntity$DataEntity implements Serializable {
    @JSONField(name="page")
    public int page;
    @JSONField(name="more")
    public boolean more;
    @JSONField(name="cards")
    public List<DiscoverTopListEntity$DataEntity$MovieEntity> cards;
}
