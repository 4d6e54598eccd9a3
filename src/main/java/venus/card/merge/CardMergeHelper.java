/*
 * Resolves a card. It picks the card's template from the feed's cardTemplate by viewType and runs
 * the holder merge. It then merges each block against the template block with the same viewType.
 * Finally it copies the card's top-level data fields into any subBlocks. Card styling also
 * resolves the splitters, creating an empty Splitters holder when the card has none.
 */
package venus.card.merge;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import venus.CardEntity;
import venus.card.entity.BaseFeedListEntity;
import venus.card.entity.BlockEntity;
import venus.card.entity.Splitters;

public class CardMergeHelper extends HolderMergeHelper<CardEntity> {
    public static CardMergeHelper helper = new CardMergeHelper();

    @Override
    protected void _mergeStyle(CardEntity cardEntity, BaseFeedListEntity feedListEntity, CardEntity template) {
        super._mergeStyle(cardEntity, feedListEntity, template);

        // With this, a card leaves the style step with non-null splitters even when it has no top
        // or bottom settings.
        if (cardEntity.splitters == null) {
            cardEntity.splitters = new Splitters();
        }
        SplitterMergeHelper._mergeStyle(cardEntity.splitters, feedListEntity);
    }

    @Override
    public void merge(CardEntity cardEntity, BaseFeedListEntity feedListEntity, CardEntity template) {
        BlockEntity tem_block = null;
        //按viewType找出对应的cardTemplate
        if (feedListEntity != null && feedListEntity.cardTemplate != null) {
            // A template passed in by the caller is replaced only when a key matches the card's
            // viewType; map keys are unique, so at most one entry matches.
            for (Iterator iterator = feedListEntity.cardTemplate.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry tem_en = (Map.Entry) iterator.next();
                if (cardEntity.viewType != null && cardEntity.viewType.equals(tem_en.getKey())){
                    template = (CardEntity) tem_en.getValue();
                }
            }
        }

        super.merge(cardEntity, feedListEntity, template);

        if (cardEntity != null) {
            if (cardEntity.blocks != null) {
                for (BlockEntity block : cardEntity.blocks) {
                    tem_block = null;
                    if (template != null && template.blocks != null) {
                        for (BlockEntity tpTem : template.blocks) {
                            // No break here, so the last template block with a matching viewType
                            // is the one used.
                            if (tpTem.viewType != null && tpTem.viewType.equals(block.viewType)) {
                                tem_block = tpTem;
                            }
                        }
                    }
                    BlockMergeHelper.helper.merge(block, feedListEntity, tem_block);
                }
            }

            // 将data最外层的字段补充到每个subBlock中
            if (null != cardEntity && null != cardEntity.data && cardEntity.data.containsKey("subBlocks")) {
                // subBlocks is parsed from its JSON text into fresh objects, so the list written
                // back replaces the original value rather than editing it.
                List<JSONObject> subBlocks = JSON.parseArray(cardEntity.data.getString("subBlocks"), JSONObject.class);
                if (subBlocks != null) {
                    // A copy without subBlocks, so the list is not copied into its own entries.
                    JSONObject data = new JSONObject();
                    data.putAll(cardEntity.data);
                    data.remove("subBlocks");
                    // Each subBlock keeps its own values and only gains missing keys. Example:
                    // data {title:"A", subBlocks:[{title:"B"},{}]} becomes subBlocks
                    // [{title:"B"},{title:"A"}].
                    for (JSONObject subBlock : subBlocks) {
                        for (String key : data.keySet()) {
                            if (!subBlock.containsKey(key))
                                subBlock.put(key, data.get(key));
                        }
                    }
                    cardEntity.data.put("subBlocks", subBlocks);
                }
            }
        }
    }


}
