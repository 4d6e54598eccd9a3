/*
 * Card entity that also holds the page-level globalData and refData JSON objects.
 */
package com.iqiyi.news.card.baseEntity;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import venus.CardEntity;

@Keep
public class SearchCardEntity extends CardEntity {
    public JSONObject globalData;
    public JSONObject refData;
}
