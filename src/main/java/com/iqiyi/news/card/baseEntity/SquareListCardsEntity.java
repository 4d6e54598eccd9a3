/*
 * Card list entity whose globalData carries first and last times as nullable Longs and a tip with
 * text content.
 */
package com.iqiyi.news.card.baseEntity;

import venus.CardEntity;
import venus.card.entity.BaseFeedListEntity;

public class SquareListCardsEntity extends BaseFeedListEntity<CardEntity> {

    public static class TipInfo {
        public String content;
    }

    public static class GlobalData {
        public Long firstTime;
        public Long lastTime;
        public TipInfo tipInfo;
    }

    public GlobalData globalData;

}
