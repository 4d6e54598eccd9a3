/*
 * Serializable data holder for one treasure chest scene, with its reward score, rule text, daily
 * limit and the count already claimed. The limit and count are kept separately, so any limit check
 * is made outside this class. Smaller chest items are kept in a list of ChestItemEntity.
 */
package com.iqiyi.news.plugin.score.entity;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ChestEntity implements Serializable {
    public String channelCode;//场景 code
    public String channelName;//场景名称
    public String verticalCode;//主题 code
    public String description;//短描述
    public int score;//获得积分
    public String rule;//规则
    public long userId;
    public int limitPerDay;//每天获得宝箱的最大次数
    public String typeCode;
    public int processCount;//当前已领取宝箱次数
    /**
     * Null until filled; each element carries its own countdown and score strings.
     */
    public List<ChestItemEntity> subChestList;
    public String youngDescription;
}
