package com.iqiyi.feeds;

/**
 * The pay types a single-item cashier offers in the mainland and overseas.
 */
public class PayTypes {
    public static final String[] DOMESTIC_PAY_TYPES = {"WECHAT", "ALIPAY", "CARDPAY", "QIDOU"};
    public static final String[] OVERSEAS_PAY_TYPES = {"GOOGLE", "PAYPAL", "ALIPAY_HK"};
}
