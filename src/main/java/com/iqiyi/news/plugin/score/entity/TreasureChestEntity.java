/*
 * Serializable result of fetching a treasure chest, holding a ChestEntity and a score.
 * ChestService takes and returns this type for storage.
 */
package com.iqiyi.news.plugin.score.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class TreasureChestEntity implements Serializable {
    public boolean isOldUser;//是否老用户
    public int score;//获得积分
    public ChestEntity chest;
    /**
     * Both task flags start false explicitly and stay false unless something sets them.
     */
    public boolean doTask = false;//是否完成宝箱任务
    public boolean doCountDown = false;
}
