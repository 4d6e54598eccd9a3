package com.iqiyi.pay.vip.models;

import java.io.Serializable;

/**
 * The coupon a VIP cashier offers for the chosen product: its code, tip text and colour, and "n"
 * flags for no currency symbol or no usable link.
 */
public class CouponInfo implements Serializable {
    public String couponCode = "";
    public String tips = "";
    public String tipsColor = "";
    public String hasSymbol = "";
    public String urlUserful = "";
}
