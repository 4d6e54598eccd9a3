/*
 * Sends the result page's pingbacks on one shared base event: page show (t 22), the
 * complete-button click (t 20) and stay time (t 30).
 */
package com.iqiyi.feeds;

/** Pingbacks of the common cashier's result page, on the rpage "common_cashier_result". */
public class PayResultStatistics {
    static final String RPAGE = "common_cashier_result";

    /**
     * Every event carries the page, business type, partner as bzid, and pay type; callers add only
     * their own fields.
     */
    private static PingbackEvent event(String t, String partner, String payType) {
        return new PingbackEvent().add("t", t).add("rpage", RPAGE).add("bstp", PayPingbackInfo.bstp)
                .add("bzid", partner).add("pay_type", payType);
    }

    public static void sendShowPingback(String partner, String orderStatus, String payType) {
        event("22", partner, payType).add("order_status", orderStatus).send();
    }

    /**
     * The arguments come as orderStatus, partner, payType here, unlike sendShowPingback, which
     * takes partner first.
     */
    public static void sendCompleteClickPingback(String orderStatus, String partner, String payType) {
        event("20", partner, payType).add("block", "result").add("rseat", "complete").add("order_status", orderStatus).send();
    }

    public static void sendStayDurationPingback(String duration, String partner, String payType) {
        event("30", partner, payType).add("rtime", duration).send();
    }
}
