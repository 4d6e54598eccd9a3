/*
 * Adds style-class resolution for holders on top of the element merge. After the base step fills
 * basic and flexBox from the holder's own style, the template's style classes are appended. Each
 * class name is looked up in the feed's styleTemplate, and its basic and flexBox sections are
 * merged into the holder's maps. Marks are then merged with the shared element helper. All of this
 * runs only when the feed has a non-empty styleTemplate and the holder has a styleClass list.
 */
package venus.card.merge;

import com.alibaba.fastjson.JSONObject;

import venus.card.entity.BaseFeedListEntity;
import venus.card.entity.ElementEntity;
import venus.card.entity.HolderEntity;
import venus.card.entity.StyleProvider;

public class HolderMergeHelper<T extends HolderEntity> extends ElementMergeHelper<T> {

    @Override
    protected void _mergeStyle(T blockEntity,BaseFeedListEntity feedListEntity,T template) {
        super._mergeStyle(blockEntity,feedListEntity,template);
        // Without a feed entity there are no templates, so only the base style step applies.
        if (feedListEntity == null) {
            return;
        }
        try{
            if (feedListEntity.styleTemplate != null && !feedListEntity.styleTemplate.isEmpty() && blockEntity.styleClass != null) {
                if (template != null && template.styleClass != null) {
                    boolean isExist;
                    // Template classes missing from the holder are appended after the holder's own
                    // classes, keeping the holder's order and skipping duplicates. For example,
                    // holder [a] with template [b, a] becomes [a, b].
                    for(String ts:template.styleClass){
                        isExist = false;
                        for(String bs:blockEntity.styleClass){
                            if(ts.equals(bs)){
                                isExist =true;
                                break;
                            }
                        }
                        if(!isExist){
                            blockEntity.styleClass.add(ts);
                        }
                    }
                }

                if(blockEntity.style==null){
                    blockEntity.style = new JSONObject();
                }
                //处理styleClass
                for (String styleClass : blockEntity.styleClass
                        ) {
                    JSONObject styleClassObj = (JSONObject) feedListEntity.styleTemplate.get(styleClass);
                    if (styleClassObj == null) {
                        continue;
                    }

                    if (styleClassObj.getJSONObject(StyleProvider.KEY_STYLE_FLEX) != null) {
                        if(blockEntity.flexBox == null){
                           blockEntity.flexBox = new JSONObject();
                        }
                        // StyleProvider.merge fills the holder's own flexBox section with keys it
                        // lacks from the class, so the holder's values win. When that section
                        // exists, it is itself changed in place. The result is written over
                        // flexBox, so classes later in the list overwrite keys set by earlier
                        // ones.
                        JSONObject temp = StyleProvider.merge(styleClassObj.getJSONObject(StyleProvider.KEY_STYLE_FLEX), blockEntity.style.getJSONObject(StyleProvider.KEY_STYLE_FLEX));
                        blockEntity.flexBox.putAll(temp.getInnerMap());

                    }
                    if (styleClassObj.getJSONObject(StyleProvider.KEY_STYLE_BASIC) != null) {
                        if(blockEntity.basic == null){
                            blockEntity.basic = new JSONObject();
                        }
                        // The basic section goes through the same fill-in and overwrite steps as
                        // flexBox above.
                        JSONObject temp = StyleProvider.merge(styleClassObj.getJSONObject(StyleProvider.KEY_STYLE_BASIC), blockEntity.style.getJSONObject(StyleProvider.KEY_STYLE_BASIC));
                        blockEntity.basic.putAll(temp.getInnerMap());

                    }
                }

                // Marks are merged with no template, so only their own style is resolved.
                for (ElementEntity markItem
                        : blockEntity.marks) {
                    ElementMergeHelper.helper.merge(markItem, feedListEntity, null);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }
}
