/*
 * Base merge for any element: it rebuilds the element's basic and flexBox maps from its own style,
 * then overlays action and pingback entries from a template. Subclasses extend _mergeStyle. merge
 * runs style, then pingbacks, then actions, on the same element in place. The shared helper
 * instance is used for plain elements and marks with a null template, so only the style step has
 * an effect for them.
 */
package venus.card.merge;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import venus.card.cardUtils.CardPingbackConst;
import venus.card.entity.BaseFeedListEntity;
import venus.card.entity.ElementEntity;
import venus.card.entity.StyleProvider;

public class ElementMergeHelper<T extends ElementEntity> {
    public static ElementMergeHelper helper = new ElementMergeHelper();

    /**
     * For each template action key, CardPingbackConst.mergeObject combines the element's entry
     * with the template's entry. The result is converted to a string map and stored as a new
     * object. Keys found only in the element's map are left untouched, and a null conversion
     * result keeps the old entry.
     */
    protected void _mergeAction(T blockEntity, T template) {
        if (blockEntity != null && template != null) {
            if (template.actions == null) {
                return;
            }
            if (blockEntity.actions == null) {
                blockEntity.actions = new HashMap<>();
            }

            JSONObject object;
            Map<String, String> resultMap;
            for(Map.Entry<String, JSONObject> entry:template.actions.entrySet()){
                object = CardPingbackConst.mergeObject(blockEntity.actions.get(entry.getKey()),
                        entry.getValue());
                resultMap = CardPingbackConst.jsonObjectToHashMap(object);
                if(resultMap!=null){
                    object = new JSONObject();
                    object.putAll(resultMap);
                    blockEntity.actions.put(entry.getKey(), object);
                }
            }

        }

    }

    /**
     * Follows the same steps as _mergeAction, applied to the pingbacks map.
     */
    protected void _mergePingback(T blockEntity, T template) {
        if (blockEntity != null && template != null) {
            if (template.pingbacks == null) {
                return;
            }
            if (blockEntity.pingbacks == null) {
                blockEntity.pingbacks = new HashMap<>();
            }
            JSONObject object;
            Map<String, String> resultMap;
            for(Map.Entry<String, JSONObject> entry:template.pingbacks.entrySet()){
                object = CardPingbackConst.mergeObject(blockEntity.pingbacks.get(entry.getKey()), entry.getValue());
                resultMap = CardPingbackConst.jsonObjectToHashMap(object);
                if(resultMap!=null){
                    object = new JSONObject();
                    object.putAll(resultMap);
                    blockEntity.pingbacks.put(entry.getKey(), object);
                }

            }

        }
    }

    /**
     * The template is not read at this level. Both maps are replaced by new objects on every call,
     * so values put there by an earlier pass are dropped.
     */
    protected void _mergeStyle(T blockEntity, BaseFeedListEntity feedListEntity,T template) {
        if (blockEntity == null || blockEntity.style == null) {
            return;
        }

        // Without a basic section in style, basic stays an empty object.
        blockEntity.basic = new JSONObject();
        Map<String,String> resultMap = CardPingbackConst.jsonObjectToHashMap(blockEntity.style.getJSONObject(StyleProvider.KEY_STYLE_BASIC));
        if(resultMap!=null){
            blockEntity.basic.putAll(resultMap);
        }

        blockEntity.flexBox = new JSONObject();
        JSONObject tmp = blockEntity.style.getJSONObject(StyleProvider.KEY_STYLE_FLEX);
        // Falls back to the lowercase "flexbox" key when "flexBox" is absent.
        if (tmp == null)
            tmp = blockEntity.style.getJSONObject("flexbox");
        resultMap = CardPingbackConst.jsonObjectToHashMap(tmp);
        if(resultMap!=null){
            blockEntity.flexBox.putAll(resultMap);
        }

    }
    public void merge(T elementEntity, BaseFeedListEntity feedListEntity,T template) {
        _mergeStyle(elementEntity,feedListEntity,template);
        _mergePingback(elementEntity,template);
        _mergeAction(elementEntity,template);
    }
}
