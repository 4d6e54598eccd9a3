/*
 * Declares the debug operations the UI calls: handling a task given as JSON, listing switches,
 * reacting to a toggle and returning a version string, with an implementation class named by
 * annotation.
 */
package com.iqiyi.debugdog.debug;

import android.support.annotation.Keep;

import com.iqiyi.feeds.ProxyTarget;

import java.util.List;

@Keep
@ProxyTarget(targetClassName = "com.iqiyi.debugger.DebugTaskServiceImpl")
public interface DebugTaskService {
    void onDebugTask(String msgJSON);

    List<DebugSwitchEntity> getDistributionBoxData();

    void onSwitchItemClick(Integer switchId, Boolean isOn);

    String getPumaVer();
}
