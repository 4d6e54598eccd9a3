/*
 * Sends the common cashier's pingbacks, each built on one base event of type, page, business type
 * and partner. There are page show (t 22), click events (t 20) and exit time (t 30).
 */
package com.iqiyi.feeds;

/** Pingbacks of the common cashier, on the rpage "common_cashier". */
public class PayStatistics {
    static final String RPAGE = "common_cashier";

    private static PingbackEvent event(String t, String partner) {
        return new PingbackEvent().add("t", t).add("rpage", RPAGE).add("bstp", PayPingbackInfo.bstp).add("bzid", partner);
    }

    public static void logPageShow(String payType, String partner, String rpage, String block, String rseat) {
        // The caller's rpage, block and rseat go out as s2, s3 and s4, apart from the event's own
        // rpage field.
        event("22", partner).add("pay_type", payType).add("s2", rpage).add("s3", block).add("s4", rseat).send();
    }

    public static void logPayTypeClick(String payType, String position, String partner) {
        // The clicked pay type is sent as rseat, with its position in the list.
        event("20", partner).add("block", "pay_type").add("rseat", payType).add("position", position).send();
    }

    public static void logFoldClick(String partner) {
        event("20", partner).add("block", "pay_type").add("rseat", "fold").send();
    }

    public static void logSubmitClick(String payType, String partner, String rpage, String block, String rseat) {
        event("20", partner).add("block", "pay").add("rseat", payType).add("s2", rpage).add("s3", block).add("s4", rseat).send();
    }

    public static void logPageExit(String duration, String partner) {
        event("30", partner).add("rtime", duration).send();
    }

    public static void logError() {
        // Error clicks carry no partner, so bzid is sent empty.
        event("20", "").add("block", "error").add("rseat", "data_error").send();
    }
}
