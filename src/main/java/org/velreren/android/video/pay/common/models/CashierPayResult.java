/*
 * Read-only record of one cashier payment result: the user, partner and order identifiers, order
 * status, trade code, price, paid price, pay channel, business code and message, plus the create
 * and update times. Every field except the flag is a String with only a getter. The class is
 * Serializable, so instances can be written whole with Java serialization.
 */
package org.velreren.android.video.pay.common.models;

import java.io.Serializable;

public class CashierPayResult implements Serializable {

    /**
     * The fields are package-private and have no setters, so only code in this package, or
     * reflection, can fill them.
     */
    String uid;//用户ID

    String partner;//合作伙伴ID

    String partner_order_no;

    String order_code;

    String order_status;//订单状态

    String trade_code;//第三方交易号

    String subject;//商品概要

    String pay_time;//支付完成时间

    /**
     * fee and real_fee stay as text, so any arithmetic or comparison on them first needs parsing
     * by the caller.
     */
    String fee;//商品价格

    String real_fee;//成交价格

    String pay_type;//支付渠道

    String mobile;//预留手机号

    String extra_common_param;//公用回传参数

    String service_id;

    String code;//业务状态码

    String message;//返回信息


    String create_time;
    String update_time;
    String pid;

    /**
     * Unlike the other fields this is public, so any code can set it directly; isShowResultPage()
     * just reads it.
     */
    public boolean isShowResultPage;

    /**
     * The package-private constructor leaves every field null and the flag false, and code outside
     * this package cannot call it.
     */
    CashierPayResult() {
    }

    public boolean isShowResultPage() {
        return isShowResultPage;
    }


    public String getUid() {
        return uid;
    }

    public String getPartner() {
        return partner;
    }

    public String getPartner_order_no() {
        return partner_order_no;
    }

    public String getOrder_code() {
        return order_code;
    }

    public String getOrder_status() {
        return order_status;
    }


    public String getSubject() {
        return subject;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getFee() {
        return fee;
    }

    public String getReal_fee() {
        return real_fee;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getMobile() {
        return mobile;
    }

    public String getExtra_common_param() {
        return extra_common_param;
    }

    public String getService_id() {
        return service_id;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getTrade_code() {
        return trade_code;
    }

    public String getCreate_time() {
        return create_time;
    }


    public String getUpdate_time() {
        return update_time;
    }

    public String getPid() {
        return pid;
    }

}
