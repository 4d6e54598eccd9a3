/*
 * Discover top-list payload. The response fills whichever of the bangdan01, movie and entryCard
 * blocks it carries.
 */
package venus.discover;

import com.alibaba.fastjson.annotation.JSONField;

public class DiscoverTopListEntity$DataEntity {
    @JSONField(name = "bangdan01")
    public DiscoverTopListEntity$DataEntity$BangDan bangdan01;
    @JSONField(name = "movie")
    public DiscoverTopListEntity$DataEntity$MovieEntity movie;
    @JSONField(name = "entryCard")
    public DiscoverTopListEntity$DataEntity$EntryCardEntity entryCard;
}
