/*
 * Names the two sections of a style object and offers the recursive fill-in merge used when style
 * classes are applied to holders.
 */
package venus.card.entity;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

@Keep
public class StyleProvider {
    public static final String KEY_STYLE_BASIC = "basic";
    public static final String KEY_STYLE_FLEX = "flexBox";


    //把source中target没有的属性补充到target，两边都是JSONObject的属性递归合并
    public static JSONObject merge(JSONObject source, JSONObject target)
    {
        // A null source returns target unchanged, which may itself be null; a null target gets a
        // new object. Target is changed in place and returned. Example: source {a:1, b:{x:1, y:2}}
        // with target {b:{x:9}} yields {b:{x:9, y:2}, a:1}.
        if(source != null) {
            if (target == null) {
                target = new JSONObject();
            }
            for (Map.Entry<String, Object> item : source.entrySet()) {
                if (target.containsKey(item.getKey())) {
                    Object itemsource = item.getValue();
                    Object itemtarget = target.get(item.getKey());
                    // When only one side holds an object, or neither does, target's value stays as
                    // it is.
                    if (itemsource instanceof JSONObject && itemtarget instanceof JSONObject) {
                        JSONObject mergeItem = merge((JSONObject)itemsource, (JSONObject)itemtarget);
                        target.put(item.getKey(), mergeItem);
                    }

                } else {
                    target.put(item.getKey(), item.getValue());
                }
            }
        }

        return target;
    }

}
