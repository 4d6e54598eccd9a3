/*
 * Card list entity whose globalData carries only the last record time.
 */
package com.iqiyi.news.card.baseEntity;

import venus.CardEntity;
import venus.card.entity.BaseFeedListEntity;

public class UserInfoDynamicCardsEntity extends BaseFeedListEntity<CardEntity> {
    public GlobalData globalData;

    public static class GlobalData {
        public long lastRecordTime;
    }
}
