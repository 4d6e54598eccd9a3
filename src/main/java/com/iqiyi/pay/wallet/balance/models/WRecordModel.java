/*
 * Holds one transaction-record row, which paras fills from JSON through the inherited readString.
 */
package com.iqiyi.pay.wallet.balance.models;

import com.iqiyi.feeds.ExceptionLogger;
import com.iqiyi.feeds.PayBaseModel;

import org.json.JSONObject;

/**
 * 交易记录model
 */
public class WRecordModel extends PayBaseModel {

    public String date_label;//日期标签
    public String fee_label;//金额
    public String order_code;
    public String pay_time_label;//购买时间
    public String subject_label;//购买的项目
    public String is_refund;//是否有退款记录

    /**
     * Returns this so calls can be chained. A null json leaves the fields as they were, and a read
     * that throws keeps earlier fields set and later ones untouched, with the error only logged.
     */
    public WRecordModel paras(JSONObject json) {
        if (json != null) {
            try {
                date_label = readString(json, "date_label");
                fee_label = readString(json, "fee_label");
                order_code = readString(json, "order_code");
                pay_time_label = readString(json, "pay_time_label");
                subject_label = readString(json, "subject_label");
                // is_refund is kept as the raw string and is not converted to a boolean.
                is_refund = readString(json, "is_refund");
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
        }
        return this;
    }
}
