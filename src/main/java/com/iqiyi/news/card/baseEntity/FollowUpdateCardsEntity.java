package com.iqiyi.news.card.baseEntity;

import com.iqiyi.news.card.entity.CardEntity;

public class FollowUpdateCardsEntity extends BaseFeedListEntity<CardEntity> {
    // 补充本地标识变量
    public boolean localIsRefresh = false;


    public static class GlobalData {
        public String day;
        /**
         * These primitive fields read 0 when nothing sets them.
         */
        public long lastUpdateTime;
        public long newsId;
    }

    public GlobalData globalData;

}
