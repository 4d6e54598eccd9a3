package com.iqiyi.feeds;

import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;
import com.iqiyi.pingbackapi.pingback.params.PageShowPbParam;

/**
 * Pingbacks of the wallet and coupon pages.
 */
public class Analytics {
    static final String COUPON_RPAGE = "vip_coupon_list";

    /** t is the pingback type ("20" click, "22" page); empty parts are left out. */
    public static void sendEvent(String t, String rpage, String block, String rseat) {
        ClickPbParam param = new ClickPbParam(CommonUtils.normalize(rpage)).setParam("t", t);
        if (!CommonUtils.isEmpty(block)) {
            param.setBlock(block);
        }
        if (!CommonUtils.isEmpty(rseat)) {
            param.setRseat(rseat);
        }
        param.send();
    }

    public static void sendPageShow() {
        new PageShowPbParam(COUPON_RPAGE).send();
    }

    public static void sendClick() {
        new ClickPbParam(COUPON_RPAGE).setRseat("coupon_guide").send();
    }
}
