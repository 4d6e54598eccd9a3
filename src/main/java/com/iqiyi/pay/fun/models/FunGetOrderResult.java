package com.iqiyi.pay.fun.models;

import com.iqiyi.basepay.parser.PayBaseModel;

/**
 * The pay server's answer to a fun-VIP order: its code and the partner order number the common
 * cashier pays.
 */
public class FunGetOrderResult extends PayBaseModel {
    public String code = "";
    public String msg = "";
    public String partnerOrderNo = "";
}
