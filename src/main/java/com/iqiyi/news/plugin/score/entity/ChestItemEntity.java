/*
 * Serializable entry inside a chest. Its countdown and score are strings here, unlike the int
 * score in ChestEntity.
 */
package com.iqiyi.news.plugin.score.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * 宝箱内部实体
 */
@Keep
public class ChestItemEntity implements Serializable {
    public String countDown;//倒计时
    public String score;//获得积分
    public String channelCode;//场景code
    public String youngCountDown;
}
