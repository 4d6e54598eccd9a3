/*
 * Sends the show and click pingbacks of the VIP pay result page; the page show uses a page-show
 * parameter and everything else a click parameter. Product spot shows and clicks share one helper,
 * so they differ only in the rseat suffix.
 */
package com.iqiyi.feeds;

import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;
import com.iqiyi.pingbackapi.pingback.params.PageShowPbParam;

/**
 * Pingbacks of the VIP pay result page: the page, its red packet and its product spots, on the
 * rpage "vip_pay_result".
 */
public class VipResultPingback {
    static final String RPAGE = "vip_pay_result";

    public static void sendResultPageShowPingback() {
        new PageShowPbParam(RPAGE).send();
    }

    public static void sendRedPacketShowPingback() {
        new ClickPbParam(RPAGE).setBlock("red_packet").setRseat("red_packet_show").send();
    }

    public static void sendRedPacketClickPingback() {
        new ClickPbParam(RPAGE).setBlock("red_packet").setRseat("red_packet_click").send();
    }

    public static void sendShowPingback(String vipType, String spotFc, String fc, String pingBack, boolean customerCard) {
        // The rseat is the spot's pingback name plus "_show", so "card1" gives "card1_show".
        spot(vipType, spotFc, fc, pingBack, customerCard).setRseat(pingBack + "_show").send();
    }

    public static void sendClickPingback(String vipType, String spotFc, String fc, String pingBack, boolean customerCard) {
        spot(vipType, spotFc, fc, pingBack, customerCard).setRseat(pingBack + "_click").send();
    }

    private static ClickPbParam spot(String vipType, String spotFc, String fc, String pingBack, boolean customerCard) {
        // Customer cards and sold products go to separate blocks, and the spot's own fc is sent in
        // place of the page fc unless it is empty.
        return new ClickPbParam(RPAGE).setBlock(customerCard ? "customer_card" : "sell_product")
                .setParam("vipType", vipType).setParam("fc", CommonUtils.isEmpty(spotFc) ? fc : spotFc);
    }
}
