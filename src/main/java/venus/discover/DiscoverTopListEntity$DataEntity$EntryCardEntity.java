/*
 * Entry card: integer style and action codes plus its item list, bound by JSONField names.
 */
package venus.discover;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class DiscoverTopListEntity$DataEntity$EntryCardEntity implements Serializable {
    @JSONField(name = "cardStyle")
    public int cardStyle;

    @JSONField(name = "cardAction")
    public int cardAction;

    /**
     * Each item carries its own card type and background image.
     */
    @JSONField(name = "items")
    public List<DiscoverTopListEntity$DataEntity$EntryCardEntity$ItemsEntity> items;
}
