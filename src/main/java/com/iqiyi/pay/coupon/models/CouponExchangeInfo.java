/*
 * Holds the result of a coupon exchange: a code and a message, plus the exchanged coupon once one
 * is set.
 */
package com.iqiyi.pay.coupon.models;

import com.iqiyi.basepay.parser.PayBaseModel;

import java.io.Serializable;

public class CouponExchangeInfo extends PayBaseModel implements Serializable {

    private String code = "";
    private String msg = "";
    /**
     * Null until set, while the two strings start empty.
     */
    private VipCouponInfo vipCouponInfo = null;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public VipCouponInfo getVipCouponInfo() {
        return vipCouponInfo;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setVipCouponInfo(VipCouponInfo vipCouponInfo) {
        this.vipCouponInfo = vipCouponInfo;
    }

}
