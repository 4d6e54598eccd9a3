package com.iqiyi.feeds;

/**
 * The pay types the common cashier can take.
 */
public class PayTypeConstants {
    public static final String[] SUPPORTED_PAY_TYPES = {"WECHAT", "ALIPAY", "CARDPAY", "BALANCEPAY", "QIDOU", "GOOGLE", "QQWALLET"};
}
