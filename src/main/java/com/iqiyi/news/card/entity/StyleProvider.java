/*
 * Deep-merges style JSON objects, used here for the basic and flexBox sections, where values
 * already in the target take precedence over the base.
 */
package com.iqiyi.news.card.entity;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

@Keep
public class StyleProvider {
    public static final String KEY_STYLE_FLEX = "flexBox";
    public static final String KEY_STYLE_BASIC = "basic";

    /**
     * Fills target in place with the base keys it lacks and recurses where both values are JSON
     * objects. Any other clash keeps the target's value. A null target becomes a new object, and a
     * null base returns target unchanged, possibly null. For example, base {a:1, b:{x:1}} and
     * target {a:5, b:{y:2}} give {a:5, b:{y:2, x:1}}.
     */
    JSONObject merge(JSONObject base, JSONObject target) {
        if (base != null) {

            if (target == null) {
                target = new JSONObject();
            }

            for (Map.Entry<String, Object> subItem : base.entrySet()) {

                if (!target.containsKey(subItem.getKey())) {
                    target.put(subItem.getKey(), subItem.getValue());
                } else {
                    //deep merge
                    JSONObject r1 = null;
                    JSONObject r2 = null;
                    Object v1 = subItem.getValue();
                    Object v2 = target.get(subItem.getKey());

                    if (v1 instanceof JSONObject && v2 instanceof JSONObject) {
                        r1 = (JSONObject) v1;
                        r2 = (JSONObject) v2;
                        r2 = merge(r1, r2);
                        target.put(subItem.getKey(), r2);
                    }
                }
            }
        }
        return target;
    }
}
