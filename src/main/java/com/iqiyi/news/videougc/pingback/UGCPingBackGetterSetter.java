/*
 * Defines the pingback contract shared by UGCPingBackBridge and UGCPingBackGetterSetterImpl. The
 * bridge gets an instance of it for the main process and calls it, and the implementation passes
 * each call on to PingbackHelper. Every operation except the single-argument page also has an
 * overload that takes an extendParams map for extra fields.
 */
package com.iqiyi.news.videougc.pingback;

import android.support.annotation.Keep;

import com.iqiyi.feeds.ProxyTarget;

import java.util.Map;

/**
 * The annotation names UGCPingBackGetterSetterImpl, the class in this package that implements
 * every method declared here.
 */
@ProxyTarget(targetClassName = "com.iqiyi.news.videougc.pingback.UGCPingBackGetterSetterImpl")
@Keep
public interface UGCPingBackGetterSetter {
    void page(String pageName);

    void page(String referrer, String curPage);

    void page(String referrer, String curPage, Map<String, String> extendParams);

    void click(String curPage, String blockName, String rSeat, String eventId);

    void click(String curPage, String blockName, String rSeat, String eventId, Map<String, String> extendParams);

    void blockAsync(String referrer, String curPage, String blockName, String rSeat);

    void blockAsync(String referrer, String curPage, String blockName, String rSeat, Map<String, String> extendParams);

    void block(String referrer, String curPage, String blockName, String rSeat);

    void block(String referrer, String curPage, String blockName, String rSeat, Map<String, String> extendParams);

    void stayTime(String curPage, String blockName, long ts);

    void stayTime(String curPage, String blockName, long ts, Map<String, String> extendParams);
}
