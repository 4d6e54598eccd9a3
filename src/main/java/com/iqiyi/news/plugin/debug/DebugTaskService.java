/*
 * Contract for debug tasks, switch data and the player version. Its ServiceImpl annotation names
 * DebugTaskServiceImpl in this package by a class-name string.
 */
package com.iqiyi.news.plugin.debug;

import android.support.annotation.Keep;

import com.iqiyi.news.ServiceImpl;

import java.util.List;

@Keep
@ServiceImpl(implClassName = "com.iqiyi.news.plugin.debug.DebugTaskServiceImpl")
public interface DebugTaskService {
    void onDebugTask(String json);

    void onSwitchItemClick(Integer switchId, Boolean isOn);

    List<DebugSwitchEntity> getDistributionBoxData();

    String getPumaVer();
}
