/*
 * Base node of the card tree. It holds a view type, data, raw style JSON, pingback and action
 * maps, and a template node to inherit from. _merge first derives the flat basic and flexBox maps
 * from the node's own style. It then folds the template's pingbacks and actions into its own, key
 * by key. basic and flexBox are computed results, not parsed from JSON, and HolderEntity overrides
 * _mergeStyle to add style-class handling.
 */
package com.iqiyi.news.card.entity;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.iqiyi.news.JsonMapUtils;
import com.iqiyi.news.card.baseEntity.BaseFeedListEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Keep
public class ElementEntity implements Serializable {
    public String viewType;
    public String uniqueId;
    public JSONObject data;
    /**
     * This is the template node with the same viewType, which BlockEntity and CardEntity assign
     * before _merge. Its style classes, pingbacks and actions are merged into this node.
     */
    public ElementEntity mTemplateElement;
    @JSONField(deserialize = false)
    public transient JSONObject basic;
    @JSONField(deserialize = false)
    public transient JSONObject flexBox;
    /**
     * styleClass指向StylesEntity中某一key
     */
    public ArrayList<String> styleClass = new ArrayList();

    public JSONObject style = new JSONObject();

    public Map<String, JSONObject> actions = new HashMap();

    /**
     * 打点数据
     */
    public Map<String, JSONObject> pingbacks = new HashMap<>();

    /**
     * HolderEntity uses this to deep-merge class styles into this node's style.
     */
    StyleProvider _styleProvider = new StyleProvider();

    /**
     * merge all styles into styles of its own: element contained would not be merged
     */
    protected void _mergeStyle(BaseFeedListEntity stylesEntity) {
        // basic and flexBox are rebuilt from scratch on each call, so earlier values are dropped.
        // With a null style, both are left as they were.
        if (style != null) {
            basic = new JSONObject();
            Map<String, String> basicMap = JsonMapUtils.toStringMap(style.getJSONObject(StyleProvider.KEY_STYLE_BASIC));
            // If the conversion yields null, basic stays an empty object.
            if (basicMap != null) {
                basic.putAll(basicMap);
            }
            flexBox = new JSONObject();
            JSONObject box = style.getJSONObject(StyleProvider.KEY_STYLE_FLEX);
            if (box == null) {
                // fall back to the lowercase key
                box = style.getJSONObject("flexbox");
            }
            Map<String, String> flexBoxMap = JsonMapUtils.toStringMap(box);
            if (flexBoxMap != null) {
                flexBox.putAll(flexBoxMap);
            }

        }
    }


    /**
     * merge pingback and action data
     */
    public void _merge(BaseFeedListEntity stylesEntity) {
        _mergeStyle(stylesEntity);
        ElementEntity styleTemplate = null;
        if (mTemplateElement != null) {
            styleTemplate = mTemplateElement;
        }

        // merge pingback data
        _mergePingback(styleTemplate);
        // merge action data
        _mergeAction(styleTemplate);
    }

    protected void _mergePingback(ElementEntity base) {
        if (base != null && base.pingbacks != null) {
            if (pingbacks == null) {
                pingbacks = new HashMap<>();
            }

            // Only keys present in the template are visited, so own pingbacks with no template
            // counterpart are kept untouched. Each combined object is stored as a new
            // string-valued JSONObject. If the conversion yields null, the existing entry is left
            // unchanged.
            for (Map.Entry<String, JSONObject> entry : base.pingbacks.entrySet()) {
                JSONObject data = JsonMapUtils.merge(pingbacks.get(entry.getKey()), entry.getValue());
                Map<String, String> map = JsonMapUtils.toStringMap(data);
                if (map != null) {
                    JSONObject pingbackData = new JSONObject();
                    pingbackData.putAll(map);
                    pingbacks.put(entry.getKey(), pingbackData);
                }
            }
        }
    }

    protected void _mergeAction(ElementEntity base) {
        if (base != null && base.actions != null) {
            if (actions == null) {
                actions = new HashMap<>();
            }
            for (Map.Entry<String, JSONObject> entry : base.actions.entrySet()) {
                // Actions follow the same per-key rule as pingbacks. Each template key is combined
                // with the own entry and replaced by a string-valued copy.
                Map<String, String> map = JsonMapUtils.toStringMap(JsonMapUtils.merge(actions.get(entry.getKey()), entry.getValue()));
                if (map != null) {
                    JSONObject actionData = new JSONObject();
                    actionData.putAll(map);
                    actions.put(entry.getKey(), actionData);
                }
            }
        }
    }

    protected void _mergeElement(Map<String, ? extends ElementEntity> base) {

    }

}
