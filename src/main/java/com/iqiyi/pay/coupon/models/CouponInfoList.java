package com.iqiyi.pay.coupon.models;

import com.iqiyi.basepay.parser.PayBaseModel;

import java.util.ArrayList;

/**
 * The coupons the pay server offers for one product and amount, in the server's order.
 */
public class CouponInfoList extends PayBaseModel {
    public String code = "";
    public String msg = "";
    public ArrayList<VipCouponInfo> mArrayList = new ArrayList<>();
}
