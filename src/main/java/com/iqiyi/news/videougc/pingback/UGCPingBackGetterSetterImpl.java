/*
 * The class named by UGCPingBackGetterSetter's ProxyTarget annotation. Every method hands its
 * arguments, unchanged and in the same order, to the matching method on the
 * PingbackHelper.INSTANCE singleton. It adds no checks, defaults or state, so null or empty values
 * reach PingbackHelper exactly as the bridge received them.
 */
package com.iqiyi.news.videougc.pingback;

import android.support.annotation.Keep;

import com.iqiyi.news.PingbackHelper;

import java.util.Map;

@Keep
public class UGCPingBackGetterSetterImpl implements UGCPingBackGetterSetter {
    @Override
    public void page(String pageName) {
        // The single-argument form maps to PingbackHelper's single-argument page, so no referrer
        // is supplied here.
        PingbackHelper.INSTANCE.page(pageName);
    }

    @Override
    public void page(String referrer, String curPage) {
        PingbackHelper.INSTANCE.page(referrer, curPage);
    }

    @Override
    public void page(String referrer, String curPage, Map<String, String> extendParams) {
        // The extendParams map is passed on as the same reference it arrived with, and nothing is
        // added to it or removed from it.
        PingbackHelper.INSTANCE.page(referrer, curPage, extendParams);
    }

    @Override
    public void click(String curPage, String blockName, String rSeat, String eventId) {
        PingbackHelper.INSTANCE.click(curPage, blockName, rSeat, eventId);
    }

    @Override
    public void click(String curPage, String blockName, String rSeat, String eventId, Map<String, String> extendParams) {
        PingbackHelper.INSTANCE.click(curPage, blockName, rSeat, eventId, extendParams);
    }

    @Override
    public void blockAsync(String referrer, String curPage, String blockName, String rSeat) {
        // blockAsync and block each call their own PingbackHelper counterpart. This class never
        // chooses between them, so the caller's choice of method decides which one runs.
        PingbackHelper.INSTANCE.blockAsync(referrer, curPage, blockName, rSeat);
    }

    @Override
    public void blockAsync(String referrer, String curPage, String blockName, String rSeat, Map<String, String> extendParams) {
        PingbackHelper.INSTANCE.blockAsync(referrer, curPage, blockName, rSeat, extendParams);
    }

    @Override
    public void block(String referrer, String curPage, String blockName, String rSeat) {
        PingbackHelper.INSTANCE.block(referrer, curPage, blockName, rSeat);
    }

    @Override
    public void block(String referrer, String curPage, String blockName, String rSeat, Map<String, String> extendParams) {
        PingbackHelper.INSTANCE.block(referrer, curPage, blockName, rSeat, extendParams);
    }

    @Override
    public void stayTime(String curPage, String blockName, long ts) {
        // ts is forwarded as is, so its unit is whatever PingbackHelper.stayTime expects.
        PingbackHelper.INSTANCE.stayTime(curPage, blockName, ts);
    }

    @Override
    public void stayTime(String curPage, String blockName, long ts, Map<String, String> extendParams) {
        PingbackHelper.INSTANCE.stayTime(curPage, blockName, ts, extendParams);
    }
}
