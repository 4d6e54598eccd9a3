package venus.card.entity;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import venus.card.sourceData.PaddingInfo;

/**
 * A block inside a card. It can hold sub-blocks, its own splitters and named elements.
 * BlockMergeHelper merges it with its template.
 */
@Keep
public class BlockEntity extends HolderEntity implements Cloneable {
    public Splitters hSplitters;
    public Splitters vSplitters;
    public Map<String, ElementEntity> elements = new HashMap<>();
    public List<BlockEntity> blocks;
    /** Index in the parent's block list, set by the merge. */
    public int postion;
    /** Padding from the block config, and the padding after merging with the neighbours. */
    @JSONField(serialize = false, deserialize = false)
    public transient PaddingInfo mOriginPaddingInfo;
    @JSONField(serialize = false, deserialize = false)
    public transient PaddingInfo mFinalPaddingInfo;

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
