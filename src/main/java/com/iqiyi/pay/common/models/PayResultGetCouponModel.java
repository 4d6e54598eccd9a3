package com.iqiyi.pay.common.models;

import com.iqiyi.basepay.parser.PayBaseModel;

/** The pay server's answer to a coupon claimed on the pay result page ("A00000": claimed). */
public class PayResultGetCouponModel extends PayBaseModel {
    public String code = "";
    public String msg = "";
}
