/*
 * Extends the element style merge with named style classes. It adds the template's class names to
 * its own and looks each one up in the shared style templates. It merges their basic and flexBox
 * sections with the node's own style, then styles its marks and splitters. The parent _mergeStyle
 * is not called, so basic and flexBox are not reset and keep accumulating across calls.
 */
package com.iqiyi.news.card.entity;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.iqiyi.news.card.baseEntity.BaseFeedListEntity;

import java.util.Collections;
import java.util.List;

@Keep
public class HolderEntity extends ElementEntity {
    public Splitters splitters;
    public List<ElementEntity> marks = Collections.emptyList();

    @Override
    protected void _mergeStyle(BaseFeedListEntity stylesEntity) {
        try {
            //1. VIewHolder merge styles
            if (stylesEntity == null || stylesEntity.styleTemplate == null || stylesEntity.styleTemplate.isEmpty() || styleClass == null) {
                return;
            }
            // merge element template classname and own classname
            if (mTemplateElement != null && mTemplateElement.styleClass != null) {
                // Template classes missing from the own list are appended after it. For example,
                // own [a] and template [a, b] give [a, b].
                for (String templateClass : mTemplateElement.styleClass) {
                    boolean isCoinSide = false;
                    for (String ownClass : styleClass) {
                        if (templateClass.equals(ownClass)) {
                            isCoinSide = true;
                            break;
                        }
                    }
                    if (isCoinSide == false) {
                        styleClass.add(templateClass);
                    }
                }
            }
            if (style == null) {
                style = new JSONObject();
            }
            for (String key : styleClass) {
                JSONObject styleBody = (JSONObject) stylesEntity.styleTemplate.get(key);
                // Class names with no template entry are skipped.
                if (styleBody == null) {
                    continue;
                }
                if (styleBody.getJSONObject(StyleProvider.KEY_STYLE_FLEX) != null) {
                    if (flexBox == null) {
                        flexBox = new JSONObject();
                    }
                    // The merge keeps the own style's values. If the own style has a flexBox
                    // section, it is filled in place, so earlier classes beat later ones. If it
                    // has none, each merge starts fresh and later classes overwrite earlier keys
                    // in flexBox.
                    JSONObject merge = _styleProvider.merge(styleBody.getJSONObject(StyleProvider.KEY_STYLE_FLEX), style.getJSONObject(StyleProvider.KEY_STYLE_FLEX));
                    flexBox.putAll(merge.getInnerMap());
                }
                if (styleBody.getJSONObject(StyleProvider.KEY_STYLE_BASIC) != null) {
                    if (basic == null) {
                        basic = new JSONObject();
                    }
                    JSONObject basicMerge = _styleProvider.merge(styleBody.getJSONObject(StyleProvider.KEY_STYLE_BASIC), style.getJSONObject(StyleProvider.KEY_STYLE_BASIC));
                    basic.putAll(basicMerge.getInnerMap());
                }
            }

            // 2. ElementEntity merge styles
            for (ElementEntity element : marks) {
                element._mergeStyle(stylesEntity);
            }

            // 3. Splitters merge styles
            if (splitters == null)
                splitters = new Splitters();
            splitters._mergeStyle(stylesEntity);
        } catch (Exception e) {
            // Any failure ends the merge at that point, and the error is printed and swallowed.
            e.printStackTrace();
        }

    }
}
