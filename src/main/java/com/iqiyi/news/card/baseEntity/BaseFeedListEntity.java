/*
 * Turns a parsed card list into display-ready CardInfo entries. The two-argument _onComplete first
 * merges incoming card and style templates into this entity's maps and then runs the no-argument
 * _onComplete. That method builds cardModes from cards once, merges each card with this entity and
 * computes its padding.
 */
package com.iqiyi.news.card.baseEntity;

import android.support.annotation.Keep;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.iqiyi.news.CardEntityProvider;
import com.iqiyi.news.CardInfo;
import com.iqiyi.news.CardPaddingHelper;
import com.alibaba.fastjson.annotation.JSONField;
import com.iqiyi.news.card.entity.CardEntity;
import com.iqiyi.news.card.entity.Paging;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class BaseFeedListEntity<T extends CardEntity> implements Serializable {

    /**
     * Excluded from fastjson output and from Java serialization, so it is null after
     * deserialization and rebuilt on the next _onComplete.
     */
    @JSONField(serialize = false)
    public transient List<CardInfo<T>> cardModes;

    public Map<String, T> cardTemplate = new HashMap<>();

    public Map<String, JSONObject> styleTemplate = new HashMap<>();

    public Paging paging;

    public List<T> cards = new ArrayList<>();

    public void _onComplete() {
        // Built only when null, so later edits to cards are not picked up unless cardModes is
        // cleared first.
        if (cardModes == null) {
            cardModes = CardEntityProvider.getInstance().createCardInfos(cards);
        }
        Log.d("HolderEntity", getClass() + "block yoga:_onComplete");

        if (cardModes != null && !cardModes.isEmpty()) {
            for (CardInfo cardInfo : cardModes) {
                // 先找到对应的 card 实体内容
                if (cardInfo.card != null) {
                    // Gives each card an empty data object when it has none, before merging.
                    if (cardInfo.card.data == null) {
                        cardInfo.card.data = new JSONObject();
                    }
                    cardInfo.card._merge(this);
                    cardInfo.temp_info.cardPaddingInfo = CardPaddingHelper.computePadding(cardInfo);
                }
            }
        }
    }

    public void _onComplete(Map<String, ? extends T> template, Map<String, JSONObject> styles) {
        Log.d("HolderEntity", getClass() + "block yoga:_onComplete 。。。 ");
        // Null maps are skipped, and putAll overwrites entries whose keys already exist.
        if (template != null) {
            cardTemplate.putAll(template);
        }
        if (styles != null) {
            styleTemplate.putAll(styles);
        }
        _onComplete();
    }
}
