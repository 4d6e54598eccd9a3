package venus.discover;

import com.iqiyi.news.JsonField;

import java.util.Map;

public class DiscoverTopListEntity$DataEntity$EntryCardEntity$ItemsEntity {
    @JsonField(value = "title")
    public String title;

    @JsonField(value = "subTitle")
    public String subTitle;

    @JsonField(value = "entryCardType")
    public String entryCardType;

    @JsonField(value = "bgImage")
    public String bgImage;

    /**
     * meta holds arbitrary string pairs, so new keys need no new field.
     */
    @JsonField(value = "meta")
    public Map<String, String> meta;

    @JsonField(value = "metaType")
    public String metaType;
}
