package com.iqiyi.pay.vip.models;

/**
 * A resource spot of the VIP pay result page: the same spot data as a cashier's {@link Location}.
 */
public class ResultLocation extends Location {
}
