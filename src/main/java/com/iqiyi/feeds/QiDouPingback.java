/*
 * Sends pingbacks of the coin recharge cashier. event() starts each one with its type t, the fixed
 * rpage, the shared bstp and the partner as bzid; each public method adds its own block, rseat or
 * other fields and sends.
 */
package com.iqiyi.feeds;

/** Pingbacks of the coin ("qidou") recharge cashier, on the rpage "qidou_cashier". */
public class QiDouPingback {
    static final String RPAGE = "qidou_cashier";

    private static PingbackEvent event(String t, String partner) {
        // bstp is read from PayPingbackInfo on every call, so each event takes its value at send
        // time.
        return new PingbackEvent().add("t", t).add("rpage", RPAGE).add("bstp", PayPingbackInfo.bstp).add("bzid", partner);
    }

    public static void sendPageShow(String payType, String partner, String rpage, String block, String rseat) {
        // The caller's rpage, block and rseat go out as s2, s3 and s4, because the event's own
        // rpage is always RPAGE.
        event("22", partner).add("pay_type", payType).add("s2", rpage).add("s3", block).add("s4", rseat).send();
    }

    public static void sendProductClick(String position, String partner) {
        // A position of "2" yields rseat "product_2".
        event("20", partner).add("block", "product").add("rseat", "product_" + position).send();
    }

    public static void sendPayTypeClick(String payType, String position, String partner) {
        event("20", partner).add("block", "pay_type").add("rseat", payType).add("position", position).send();
    }

    public static void sendSubmitClick(String payType, String partner, String rpage, String block, String rseat) {
        event("20", partner).add("block", "pay").add("rseat", payType).add("s2", rpage).add("s3", block).add("s4", rseat).send();
    }

    public static void sendSmsClick(String partner) {
        event("20", partner).add("block", "pay").add("rseat", "sms").send();
    }

    public static void sendLoadFailed(String partner) {
        event("20", partner).add("block", "error").add("rseat", "load_failed").send();
    }

    public static void sendPageDuration(String duration, String partner) {
        // Type "30" carries the duration text unchanged as rtime.
        event("30", partner).add("rtime", duration).send();
    }
}
