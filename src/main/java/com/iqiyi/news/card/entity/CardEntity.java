/*
 * Merges a top-level card with the server styles. It first picks its own template from
 * cardTemplate by viewType. It then runs the holder merge for styles, pingbacks and actions, and
 * gives each block a template and merges it. Finally it copies card-level data fields into the
 * JSON sub blocks held in data. The template lookup must run first, because every later step reads
 * mTemplateElement.
 */
package com.iqiyi.news.card.entity;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.iqiyi.news.JsonUtils;
import com.iqiyi.news.card.baseEntity.BaseFeedListEntity;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import venus.feed.LocalInfoEntity;

@Keep
public class CardEntity extends HolderEntity {
    @JSONField(serialize = false)
    //这是一个业务相关变量，不属于服务器下发的解析字段范畴
    public LocalInfoEntity mLocalInfo = new LocalInfoEntity();
    public List<BlockEntity> blocks = Collections.emptyList();

    @Override
    public void _merge(BaseFeedListEntity stylesEntity) {
        // Map keys are unique, so at most one entry matches. With no match or a null viewType, the
        // template stays as it was.
        if (stylesEntity.cardTemplate != null) {
            for (Map.Entry entry : stylesEntity.cardTemplate
                    .entrySet()) {
                if (viewType != null && viewType.equals(entry.getKey())) {
                    mTemplateElement = (ElementEntity) entry.getValue();
                }
            }
        }

        super._merge(stylesEntity);
        //1. merge blocks

        for (BlockEntity block : blocks) {
            if (mTemplateElement != null) {
                // Sub-blocks are matched by viewType against the card template's blocks, and the
                // last match wins.
                for (BlockEntity subBlock : ((CardEntity) mTemplateElement).blocks) {
                    if (subBlock.viewType == null) {
                        continue;
                    }
                    if (subBlock.viewType.equals(block.viewType)) {
                        block.mTemplateElement = subBlock;
                    }
                }
            }
            block._merge(stylesEntity);

        }

        //2. merge elements
        if (data != null) {
            if (data.containsKey("subBlocks")) {
                // subBlocks is a json list, parse it
                List<JSONObject> subBlocks = JsonUtils.parseList(data.getString("subBlocks"), JSONObject.class);
                if (subBlocks != null) {
                    // merge card data fields into each sub block
                    JSONObject cardData = new JSONObject();
                    cardData.putAll(data);
                    cardData.remove("subBlocks");
                    for (JSONObject subBlock : subBlocks) {
                        for (String field : cardData.keySet()) {
                            // Values already in a sub block win over card values. For example,
                            // data {title:A, tag:T, subBlocks:[{title:B}]} turns the sub block
                            // into {title:B, tag:T}.
                            if (!subBlock.containsKey(field)) {
                                subBlock.put(field, cardData.get(field));
                            }
                        }
                    }
                    // The parsed and filled list replaces the original subBlocks value, so later
                    // readers get the completed objects.
                    data.put("subBlocks", subBlocks);
                }
            }
        }



    }


    public void setBlocks(List<BlockEntity> blocks) {
        // A null argument is ignored, which keeps the empty-list default that the merge loop
        // iterates.
        if (blocks != null) {
            this.blocks = blocks;
        }
    }
}
