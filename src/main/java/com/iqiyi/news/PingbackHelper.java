/*
 * Sends pingbacks for named pages through the pingback API's param classes, building, filling and
 * sending each one in a single call. Shorter overloads pass an empty referrer or null extras down
 * to the fullest form. A blank referrer adds no s2. Clicks carry the referrer inside the extras
 * map, while the other kinds set it on the param itself.
 */
package com.iqiyi.news;

import android.text.TextUtils;

import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;
import com.iqiyi.pingbackapi.pingback.params.PageHidePbParam;
import com.iqiyi.pingbackapi.pingback.params.PageShowPbParam;
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;

import java.util.HashMap;
import java.util.Map;

/**
 * The short-video screens' pingbacks in the main process, as act pingbacks: page shows (t=22),
 * clicks (t=20), block shows (t=21) and stay times (t=30). Arguments are (referrer, page, block,
 * seat); a referrer, when given, goes out as s2.
 */
public class PingbackHelper {

    /**
     * Shared instance. The class keeps no state, so every call stands alone.
     */
    public static final PingbackHelper INSTANCE = new PingbackHelper();

    public void page(String pageName) {
        page("", pageName, null);
    }

    public void page(String referrer, String curPage) {
        page(referrer, curPage, null);
    }

    public void page(String referrer, String curPage, Map<String, String> extendParams) {
        PageShowPbParam param = new PageShowPbParam(curPage).setParams(extendParams);
        if (!TextUtils.isEmpty(referrer)) param.setS2(referrer);
        param.send();
    }

    public void click(String referrer, String curPage, String blockName, String rSeat) {
        click(referrer, curPage, blockName, rSeat, null);
    }

    public void click(String referrer, String curPage, String blockName, String rSeat, Map<String, String> extendParams) {
        // Clicks and block shows each get a fresh ce from the feeds helper. Here the referrer
        // rides in a copy of the extras made by withReferrer.
        ClickPbParam param = new ClickPbParam(curPage).setBlock(blockName).setRseat(rSeat)
                .setCe(com.iqiyi.feeds.PingbackHelper.getInstance().newCe()).setParams(withReferrer(referrer, extendParams));
        param.send();
    }

    public void blockAsync(final String referrer, final String curPage, final String blockName, final String rSeat) {
        blockAsync(referrer, curPage, blockName, rSeat, null);
    }

    public void blockAsync(final String referrer, final String curPage, final String blockName, final String rSeat, final Map<String, String> extendParams) {
        // The arguments are final so the Runnable can capture them. block runs when actPingback()
        // gets to it, not within this call.
        com.iqiyi.feeds.PingbackHelper.actPingback().post(new Runnable() {
            @Override
            public void run() {
                block(referrer, curPage, blockName, rSeat, extendParams);
            }
        });
    }

    public void block(String referrer, String curPage, String blockName, String rSeat) {
        block(referrer, curPage, blockName, rSeat, null);
    }

    public void block(String referrer, String curPage, String blockName, String rSeat, Map<String, String> extendParams) {
        // The param is made with an empty page name. The page goes in as rpage and rSeat as
        // position.
        ShowPbParam param = new ShowPbParam("").setRpage(curPage).setBlock(blockName).setCe(com.iqiyi.feeds.PingbackHelper.getInstance().newCe());
        param.position = rSeat;
        if (!TextUtils.isEmpty(referrer)) param.s2 = referrer;
        param.setParams(extendParams);
        param.send();
    }

    public void stayTime(String referrer, String curPage, long ts) {
        stayTime(referrer, curPage, ts, null);
    }

    /** ts is when the page was entered; the time spent since then goes out as tm. */
    public void stayTime(String referrer, String curPage, long ts, Map<String, String> extendParams) {
        // ts must come from System.currentTimeMillis, because the difference is taken against it:
        // entered at 10000 and hidden at 13500 gives tm "3500".
        PageHidePbParam param = new PageHidePbParam(curPage).setTm(String.valueOf(System.currentTimeMillis() - ts)).setParams(extendParams);
        if (!TextUtils.isEmpty(referrer)) param.setS2(referrer);
        param.send();
    }

    /**
     * With no referrer, returns the caller's map as it is, possibly null. Otherwise it returns a
     * new map, so adding s2 never changes the map passed in: {a=1} with referrer "home" gives
     * {a=1, s2=home}.
     */
    static Map<String, String> withReferrer(String referrer, Map<String, String> extendParams) {
        if (TextUtils.isEmpty(referrer)) return extendParams;
        Map<String, String> params = extendParams == null ? new HashMap<String, String>() : new HashMap<>(extendParams);
        params.put("s2", referrer);
        return params;
    }
}
