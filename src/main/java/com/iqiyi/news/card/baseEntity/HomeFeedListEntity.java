/*
 * Card list entity that adds a count and a timestamp to the base card-list handling.
 */
package com.iqiyi.news.card.baseEntity;

import android.support.annotation.Keep;

import venus.CardEntity;
import venus.card.entity.BaseFeedListEntity;

@Keep
public class HomeFeedListEntity extends BaseFeedListEntity<CardEntity> {


    public int count;
    public long timestamp;

}
