package com.iqiyi.feeds;

import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

/**
 * Pingbacks of a VIP product card's badge and its yearly-sale popup, as (rpage, block, rseat)
 * clicks with a show/click seat suffix.
 */
public class ProductReporter {

    public static void reportBadgeShow(String rpage, String block, String rseat) {
        send(rpage, block, rseat + "_badge_show");
    }

    public static void reportBadgeClick(String rpage, String block, String rseat) {
        send(rpage, block, rseat + "_badge_click");
    }

    public static void reportYearSaleShow(String rpage, String block, String rseat) {
        send(rpage, block, rseat + "_year_sale_show");
    }

    public static void reportYearSaleClick(String rpage, String block, String rseat) {
        send(rpage, block, rseat + "_year_sale_click");
    }

    private static void send(String rpage, String block, String rseat) {
        new ClickPbParam(rpage).setBlock(block).setRseat(rseat).send();
    }
}
