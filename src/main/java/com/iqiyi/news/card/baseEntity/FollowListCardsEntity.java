/*
 * Card list entity whose globalData carries a star count, plus a locally set forceRefresh flag.
 */
package com.iqiyi.news.card.baseEntity;

import venus.CardEntity;
import venus.card.entity.BaseFeedListEntity;

public class FollowListCardsEntity extends BaseFeedListEntity<CardEntity> {
    //补充本地标识
    public boolean forceRefresh;

    public static class GlobalData {
        public int starCount;
    }

    public GlobalData globalData;
}
