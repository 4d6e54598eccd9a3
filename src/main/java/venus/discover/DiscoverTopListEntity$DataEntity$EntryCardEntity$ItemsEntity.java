/*
 * One item of an entry card: title, subtitle, card type and background image, plus a meta string
 * map and a metaType string.
 */
package venus.discover;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Map;

public class DiscoverTopListEntity$DataEntity$EntryCardEntity$ItemsEntity {
    @JSONField(name = "title")
    public String title;

    @JSONField(name = "subTitle")
    public String subTitle;

    @JSONField(name = "entryCardType")
    public String entryCardType;

    @JSONField(name = "bgImage")
    public String bgImage;

    /**
     * meta is a flat string-to-string map, so nested JSON values are not modeled.
     */
    @JSONField(name = "meta")
    public Map<String, String> meta;

    @JSONField(name = "metaType")
    public String metaType;
}
