/*
 * Merges a block node of the card tree with the server styles. The block first runs the holder
 * merge on itself. It then numbers each nested block, gives it a template, and merges it
 * recursively. Last, it styles its horizontal and vertical splitters and every element in its map.
 * Each sub-block's template comes from this block's own template, so the parent must assign
 * mTemplateElement before calling _merge here.
 */
package com.iqiyi.news.card.entity;

import android.support.annotation.Keep;

import com.iqiyi.news.CollectionUtils;
import com.iqiyi.news.card.baseEntity.BaseFeedListEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class BlockEntity extends HolderEntity implements Cloneable {
    public Splitters hSplitters;
    public Splitters vSplitters;
    public Map<String, ElementEntity> elements = new HashMap();
    public List<BlockEntity> blocks;
    public int postion;

    public BlockEntity() {
        super();
    }

    @Override
    public void _merge(BaseFeedListEntity stylesEntity) {
        super._merge(stylesEntity);

        //merge SubBlocks
        if (!CollectionUtils.isEmpty(blocks)) {
            int size = blocks.size();
            for (int i = 0; i < size; i++) {
                //set block's postion in list
                BlockEntity block = blocks.get(i);
                // The position is the index in this list, so the third block gets 2.
                block.setPostion(i);
                if (mTemplateElement != null) {
                    // The viewType lookup has no break, so if several template sub-blocks share a
                    // viewType, the last one wins. A block with no match keeps any template it
                    // already had.
                    for (BlockEntity subBlock : ((BlockEntity) mTemplateElement).blocks) {
                        if (subBlock.viewType == null) {
                            continue;
                        }
                        if (subBlock.viewType.equals(block.viewType)) {
                            block.mTemplateElement = subBlock;
                        }
                    }
                }
                // This must come after the template assignment, because _merge reads
                // mTemplateElement for style classes, pingbacks and actions.
                block._merge(stylesEntity);
            }
        }
        //merge Splitters
        if (hSplitters != null) {
            hSplitters._mergeStyle(stylesEntity);
        }
        if (vSplitters != null) {
            vSplitters._mergeStyle(stylesEntity);
        }
        //merge Elements
        if (elements != null && elements.entrySet() != null) {
            // One failing element stops styling of the rest of the map, and the error is printed
            // and swallowed.
            try {
                for (Map.Entry<String, ElementEntity> entry : elements.entrySet()) {
                    entry.getValue()._mergeStyle(stylesEntity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public Object clone() {
        Object res = null;
        try {
            // Object.clone gives a shallow copy, so blocks, elements and the splitters are shared
            // with the original.
            res = super.clone();
        } catch (Exception e) {
            // this will not happen
        }
        return res;
    }

    public void setPostion(int position) {
        this.postion = position;
    }

}
