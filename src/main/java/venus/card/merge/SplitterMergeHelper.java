/*
 * Turns a Splitters holder's top and bottom JSON into SplitterLineBean values using the feed's
 * styleTemplate. Each side is handled the same way and independently. When a side's JSON names
 * both a priority and a style class that exists in the templates, its bean is created if needed.
 * The bean takes the priority from the splitter JSON, and color, margins and height from the
 * template only where the template sets them.
 */
package venus.card.merge;

import com.alibaba.fastjson.JSONObject;

import venus.card.entity.BaseFeedListEntity;
import venus.card.entity.SplitterLineBean;
import venus.card.entity.Splitters;

public class SplitterMergeHelper {

    public static void _mergeStyle(Splitters splitters, BaseFeedListEntity feedCommonFlexColRefreshEntity) {
        // With no feed or no style templates, the beans are left as they are, possibly null.
        if (feedCommonFlexColRefreshEntity == null || feedCommonFlexColRefreshEntity.styleTemplate == null || feedCommonFlexColRefreshEntity.styleTemplate.isEmpty()) {
            return;
        }
        // Both keys are required. A side with a priority but no styleClass, or with a class
        // unknown to styleTemplate, is skipped and its bean stays unchanged.
        if(splitters.top != null && splitters.top.containsKey(Splitters.SPLITTER_PRIORITY) && splitters.top.containsKey(Splitters.SPLITTER_STYLE)) {
            if(feedCommonFlexColRefreshEntity.styleTemplate.containsKey(splitters.top.getString(Splitters.SPLITTER_STYLE))) {
                if(splitters.topBean == null){
                    splitters.topBean = new SplitterLineBean();
                }
                // Priority always comes from the splitter's own JSON, never from the style
                // template.
                splitters.topBean.priority = splitters.top.getIntValue(Splitters.SPLITTER_PRIORITY);
                JSONObject styleobj = (JSONObject) feedCommonFlexColRefreshEntity.styleTemplate.get(splitters.top.getString(Splitters.SPLITTER_STYLE));
                // Fields the template omits keep their earlier values; on a new bean those are 0
                // for the ints and null for color. Example: template {color:"#ff000000", height:2}
                // on a new bean gives marginleft 0, marginright 0 and height 2.
                if(styleobj.containsKey(Splitters.SPLITTER_COLOR)) {
                    splitters.topBean.color = styleobj.getString(Splitters.SPLITTER_COLOR);
                }
                if(styleobj.containsKey(Splitters.SPLITTER_MARGINLEFT)) {
                    splitters.topBean.marginleft = styleobj.getIntValue(Splitters.SPLITTER_MARGINLEFT);
                }
                if(styleobj.containsKey(Splitters.SPLITTER_MARGINRIGHT)) {
                    splitters.topBean.marginright = styleobj.getIntValue(Splitters.SPLITTER_MARGINRIGHT);
                }
                if(styleobj.containsKey(Splitters.SPLITTER_HEIGHT)) {
                    splitters.topBean.height = styleobj.getIntValue(Splitters.SPLITTER_HEIGHT);
                }
            }
        }
        // The bottom side is resolved with the same rules as the top, independently of it.
        if(splitters.bottom != null && splitters.bottom.containsKey(Splitters.SPLITTER_PRIORITY) && splitters.bottom.containsKey(Splitters.SPLITTER_STYLE)) {
            if(feedCommonFlexColRefreshEntity.styleTemplate.containsKey(splitters.bottom.getString(Splitters.SPLITTER_STYLE))) {
                if(splitters.bottomBean == null){
                    splitters.bottomBean = new SplitterLineBean();
                }
                splitters.bottomBean.priority = splitters.bottom.getIntValue(Splitters.SPLITTER_PRIORITY);
                JSONObject styleobj = (JSONObject) feedCommonFlexColRefreshEntity.styleTemplate.get(splitters.bottom.getString(Splitters.SPLITTER_STYLE));
                if(styleobj.containsKey(Splitters.SPLITTER_COLOR)) {
                    splitters.bottomBean.color = styleobj.getString(Splitters.SPLITTER_COLOR);
                }
                if(styleobj.containsKey(Splitters.SPLITTER_MARGINLEFT)) {
                    splitters.bottomBean.marginleft = styleobj.getIntValue(Splitters.SPLITTER_MARGINLEFT);
                }
                if(styleobj.containsKey(Splitters.SPLITTER_MARGINRIGHT)) {
                    splitters.bottomBean.marginright = styleobj.getIntValue(Splitters.SPLITTER_MARGINRIGHT);
                }if(styleobj.containsKey(Splitters.SPLITTER_HEIGHT)) {
                    splitters.bottomBean.height = styleobj.getIntValue(Splitters.SPLITTER_HEIGHT);
                }
            }
        }

    }

}
