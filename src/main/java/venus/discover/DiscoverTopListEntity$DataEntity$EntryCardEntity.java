package venus.discover;

import com.iqiyi.news.JsonField;

import java.io.Serializable;
import java.util.List;

/**
 * Entry card with int style and action codes and a list of items.
 */
public class DiscoverTopListEntity$DataEntity$EntryCardEntity implements Serializable {
    @JsonField(value = "cardStyle")
    public int cardStyle;

    @JsonField(value = "cardAction")
    public int cardAction;

    @JsonField(value = "items")
    public List<DiscoverTopListEntity$DataEntity$EntryCardEntity$ItemsEntity> items;
}
