/*
 * Card list entity with a separate header card list. After the base completion runs, each header
 * card is merged with this entity and wrapped into headerCardModes. Header cards are thus merged
 * against the same entity as the body cards.
 */
package com.iqiyi.news.card.baseEntity;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.iqiyi.news.CardEntityProvider;
import com.iqiyi.news.CardInfo;
import com.iqiyi.news.card.entity.CardEntity;

import java.util.List;
import java.util.Map;

@Keep
public class MoviePageEntity extends BaseFeedListEntity<CardEntity> {
    public boolean isRefresh;
    public HeaderData header;

    @Override
    public void _onComplete() {
        // Unlike body cards, header cards get no empty data object before merging, and null header
        // cards are skipped.
        super._onComplete();
        if (header != null && header.cards != null) {
            for (CardEntity card : header.cards) {
                if (card != null) {
                    card._merge(this);
                }
            }
        }
        if (header != null) {
            // headerCardModes is rebuilt on every call, unlike cardModes, which the base builds
            // only once.
            header.headerCardModes = CardEntityProvider.getInstance().createCardInfos(header.cards);
        }
    }

    @Override
    public void _onComplete(Map<String, ? extends CardEntity> template, Map<String, JSONObject> styles) {
        // The base two-argument method calls _onComplete, which dispatches to the override above.
        // Header cards are therefore merged and headerCardModes built there, then again below.
        super._onComplete(template, styles);
        if (header != null && header.cards != null) {
            for (CardEntity card : header.cards) {
                if (card != null) {
                    card._merge(this);
                }
            }
        }
        if (header != null) {
            header.headerCardModes = CardEntityProvider.getInstance().createCardInfos(header.cards);
        }
    }


    public static class HeaderData {
        public List<CardEntity> cards;
        public List<CardInfo<CardEntity>> headerCardModes;
    }
}
