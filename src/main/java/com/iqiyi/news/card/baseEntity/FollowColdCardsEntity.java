/*
 * Card list entity whose globalData carries a day string, last update time, start offset and news
 * id, plus a locally set refresh flag.
 */
package com.iqiyi.news.card.baseEntity;

import venus.CardEntity;
import venus.card.entity.BaseFeedListEntity;

public class FollowColdCardsEntity extends BaseFeedListEntity<CardEntity> {
    // 补充本地标识变量
    public boolean localIsRefresh = false;


    public static class GlobalData {
        public String day;
        public long lastUpdateTime;
        public int start;
        public long newsId;
    }

    public GlobalData globalData;

}
