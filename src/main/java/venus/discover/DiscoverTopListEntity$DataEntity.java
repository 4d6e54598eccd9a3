package venus.discover;

import com.iqiyi.news.JsonField;

/**
 * Sections keyed bangdan01, movie and entryCard. Any of them may be null.
 */
public class DiscoverTopListEntity$DataEntity {
    @JsonField(value = "bangdan01")
    public DiscoverTopListEntity$DataEntity$BangDan bangdan01;
    @JsonField(value = "movie")
    public DiscoverTopListEntity$DataEntity$MovieEntity movie;
    @JsonField(value = "entryCard")
    public DiscoverTopListEntity$DataEntity$EntryCardEntity entryCard;
}
