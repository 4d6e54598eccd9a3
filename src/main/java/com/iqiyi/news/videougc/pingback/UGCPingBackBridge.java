/*
 * Gives static pingback entry points for page, click, block, blockAsync and stayTime reports, so
 * callers need no instance. Each overload passes its arguments unchanged to the
 * UGCPingBackGetterSetter that ProcessServiceProvider returns for the main process. Reports
 * therefore end in that process's implementation, not in the caller's process. No state is kept
 * between calls, and no call needs to come before another.
 */
package com.iqiyi.news.videougc.pingback;

import android.support.annotation.Keep;

import com.iqiyi.news.ProcessServiceProvider;
import com.iqiyi.apmq.util.ProcessUtil;

import java.util.Map;

@Keep
public class UGCPingBackBridge {
    public static void page(String pageName) {
        notifyMainProcess().page(pageName);
    }

    public static void page(String referrer, String curPage) {
        notifyMainProcess().page(referrer, curPage);
    }

    public static void page(String referrer, String curPage, Map<String, String> extendParams) {
        notifyMainProcess().page(referrer, curPage, extendParams);
    }

    public static void click(String curPage, String blockName, String rSeat, String eventId) {
        notifyMainProcess().click(curPage, blockName, rSeat, eventId);
    }

    public static void click(String curPage, String blockName, String rSeat, String eventId, Map<String, String> extendParams) {
        notifyMainProcess().click(curPage, blockName, rSeat, eventId, extendParams);
    }

    public static void blockAsync(String referrer, String curPage, String blockName, String rSeat) {
        notifyMainProcess().blockAsync(referrer, curPage, blockName, rSeat);
    }

    public static void blockAsync(String referrer, String curPage, String blockName, String rSeat, Map<String, String> extendParams) {
        notifyMainProcess().blockAsync(referrer, curPage, blockName, rSeat, extendParams);
    }

    public static void block(String referrer, String curPage, String blockName, String rSeat) {
        notifyMainProcess().block(referrer, curPage, blockName, rSeat);
    }

    public static void block(String referrer, String curPage, String blockName, String rSeat, Map<String, String> extendParams) {
        notifyMainProcess().block(referrer, curPage, blockName, rSeat, extendParams);
    }

    public static void stayTime(String curPage, String blockName, long ts) {
        notifyMainProcess().stayTime(curPage, blockName, ts);
    }

    public static void stayTime(String curPage, String blockName, long ts, Map<String, String> extendParams) {
        notifyMainProcess().stayTime(curPage, blockName, ts, extendParams);
    }


    // Each call is forwarded to the implementation living in the main process
    private static UGCPingBackGetterSetter notifyMainProcess() {
        // The service is looked up again on every call, because no field holds it. A report made
        // right after another one repeats this lookup instead of reusing an earlier result.
        return ProcessServiceProvider.getService(ProcessUtil.getMainProcess(),UGCPingBackGetterSetter.class);
    }
}
