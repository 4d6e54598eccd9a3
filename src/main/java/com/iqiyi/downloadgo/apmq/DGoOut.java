/*
 * Outbound callbacks for network changes, task status events and progress messages; ProxyTarget
 * names the implementing class by its fully qualified name.
 */
package com.iqiyi.downloadgo.apmq;

import android.support.annotation.Keep;

import com.iqiyi.downloadgo.GoEvent;
import com.iqiyi.downloadgo.GoMsg;
import com.iqiyi.feeds.ProxyTarget;

@ProxyTarget(targetClassName = "com.iqiyi.feeds.download.DGoOutImpl")
@Keep
public interface DGoOut {
    void onNetWorkChange();
    void onTaskStatusChange(GoEvent goEvent);
    void onUpdateTaskProgress(GoMsg goMsg);
}
