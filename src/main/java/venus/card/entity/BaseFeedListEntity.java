/*
 * Holds a deserialized feed page: its cards plus the shared card and style templates they refer
 * to. After parsing, it resolves each card's styles and template data. The two-argument
 * _onComplete first folds extra templates into the maps. It then calls the no-argument form, which
 * passes each card, with this entity as the template source, to CardMergeHelper.
 */
package venus.card.entity;

import android.support.annotation.Keep;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import venus.CardEntity;
import venus.card.merge.CardMergeHelper;

@Keep
public class BaseFeedListEntity<T extends CardEntity> implements Serializable {
    public Paging paging;
    public Map<String, T> cardTemplate;
    public Map<String, JSONObject> styleTemplate;
    public List<T> cards;
    public BaseFeedListEntity(){
        cardTemplate = new HashMap<>();
        styleTemplate = new HashMap<>();
        cards = new ArrayList<>();
    }

    /**
     * Null entries are skipped, and a missing data object is replaced by an empty one so later
     * merge steps can read card.data without a null check.
     */
    public void _onComplete(){
        if(cards!=null&&!cards.isEmpty()){
            for(T card:cards){
                if(card==null){
                    continue;
                }
                if (card.data == null) {
                    card.data = new JSONObject();
                }
                CardMergeHelper.helper.merge(card, this, null);
            }
        }
    }

    /**
     * A null map replaces the current map with an empty one rather than keeping it. A non-null map
     * is added on top, and its keys overwrite existing ones. Templates must be in place before the
     * cards are merged, which is why the merge call comes last.
     */
    public void _onComplete(Map<String, ? extends T> dataCardTemplate, Map<String, JSONObject> dataStyleTemplate){
        Log.d("HolderEntity", this.getClass() + "block yoga:_onComplete 。。。 ");
        if (dataCardTemplate == null)
            cardTemplate = new HashMap<>();
        else
            cardTemplate.putAll(dataCardTemplate);
        if (dataStyleTemplate == null)
            styleTemplate = new HashMap<>();
        else
            styleTemplate.putAll(dataStyleTemplate);
        _onComplete();
    }
}
