/*
 * Builds and sends the pingbacks of the cashier page under one rpage, each carrying the caller's
 * fv and fc and the VIP type. The click pingbacks all come from one shared builder that sets block
 * and rseat. The page-show pingback fills its params map by hand instead.
 */
package com.iqiyi.feeds;

import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;
import com.iqiyi.pingbackapi.pingback.params.PageShowPbParam;

import java.util.HashMap;

/**
 * Pingbacks of the fun-VIP cashier, on the rpage "fun_cashier": the caller's fv and fc and the
 * VIP type go with each.
 */
public class FunPayPingback {
    static final String RPAGE = "fun_cashier";

    private static ClickPbParam click(String block, String rseat, String fv, String fc, String vipType) {
        return new ClickPbParam(RPAGE).setBlock(block).setRseat(rseat)
                .setParam("fv", fv).setParam("fc", fc).setParam("vipType", vipType);
    }

    /**
     * The map is created here before the three puts; they would have nowhere to go without it.
     */
    public static void sendPageShow(String fv, String fc, String vipType) {
        PageShowPbParam show = new PageShowPbParam(RPAGE);
        show.params = new HashMap<>();
        show.params.put("fv", fv);
        show.params.put("fc", fc);
        show.params.put("vipType", vipType);
        show.send();
    }

    /**
     * The rseat is the block name plus the position, so position 2 sends "privilege_2".
     */
    public static void sendPrivilegeClick(String fv, String fc, String vipType, int position) {
        click("privilege", "privilege_" + position, fv, fc, vipType).send();
    }

    public static void sendProductClick(String fv, String fc, String vipType, int position) {
        click("product", "product_" + position, fv, fc, vipType).send();
    }

    public static void sendPayClick(String fv, String fc, String vipType) {
        click("pay", "pay", fv, fc, vipType).send();
    }

    /**
     * Takes vipType first, unlike its siblings, but it still reaches the vipType slot of click.
     */
    public static void sendTipLabelClick(String vipType, String fv, String fc) {
        click("tip_label", "tip_label", fv, fc, vipType).send();
    }
}
