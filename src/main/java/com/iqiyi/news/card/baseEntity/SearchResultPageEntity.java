/*
 * Search-result page whose cards are SearchCardEntity. On completion each card receives the page's
 * globalData and refData and is bound. When a card carries follow info for a media user accepted
 * by FollowBase, its followed state is recorded in FollowStatusHelper.
 */
package com.iqiyi.news.card.baseEntity;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.iqiyi.news.CardInfo;
import com.iqiyi.news.FollowStatusHelper;

import java.util.Map;

import venus.wemedia.FollowBase;
import venus.wemedia.FollowInfo;

@Keep
public class SearchResultPageEntity extends BaseFeedListEntity<SearchCardEntity> {
    public JSONObject globalData;
    public JSONObject refData;

    @Override
    public void _onComplete() {
        // The base completion runs first, so cardModes exists and the cards are merged before
        // binding.
        super._onComplete();
        if (cards != null) {
            for (CardInfo cardInfo : cardModes) {
                if (cardInfo != null) {
                    ((SearchCardEntity) cardInfo.card).globalData = globalData;
                    ((SearchCardEntity) cardInfo.card).refData = refData;
                    cardInfo.bind();
                    FollowInfo followInfo = cardInfo._getWemedia();
                    if(followInfo != null  && FollowBase.isIQiyiMediaUser(followInfo)){
                        FollowStatusHelper.setFollowed(followInfo.getEntityId(), cardInfo._isFollowed());
                    }
                }
            }
        }
    }


    @Override
    public void _onComplete(Map<String, ? extends SearchCardEntity> template, Map<String, JSONObject> styles) {
        // Cards already in cardModes are bound before the templates are merged. super then calls
        // _onComplete, which dispatches to the override above and binds every card again after the
        // merge.
        if (cardModes != null) {
            for (CardInfo cardInfo : cardModes) {
                if (cardInfo != null && cardInfo.card != null) {
                    ((SearchCardEntity) cardInfo.card).globalData = globalData;
                    ((SearchCardEntity) cardInfo.card).refData = refData;
                    cardInfo.bind();
                    FollowInfo followInfo = cardInfo._getWemedia();
                    if(followInfo != null  && FollowBase.isIQiyiMediaUser(followInfo)){
                        FollowStatusHelper.setFollowed(followInfo.getEntityId(), cardInfo._isFollowed());
                    }
                }
            }
        }
        super._onComplete(template, styles);
    }

}
