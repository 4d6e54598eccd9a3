/*
 * Holds one transaction-detail entry and fills it from a JSON object through paras, which reads
 * each field with the inherited readString.
 */
package com.iqiyi.pay.wallet.balance.models;

import com.iqiyi.feeds.ExceptionLogger;
import com.iqiyi.feeds.PayBaseModel;

import org.json.JSONObject;

public class WDetailsModel extends PayBaseModel {
    public String date_label;//当日交易日期标签
    public String subject;//交易标题
    public String fee;//交易金额的绝对值
    public String fee_label;//交易金额，包括正负号
    public String order_code;//订单号
    public String order_type;//订单类型
    public String pay_time;//交易时间
    public String pay_time_label;//交易时间的描述
    public String status; // 交易状态
    public String subject_label;//主交易方式

    /**
     * Returns this, so a new instance can be filled and used in one expression. A null json leaves
     * every field unchanged, which is null on a fresh instance.
     */
    public WDetailsModel paras(JSONObject json) {
        if (json != null) {
            try {
                date_label = readString(json, "date_label");
                subject = readString(json, "subject");
                fee = readString(json, "fee");
                fee_label = readString(json, "fee_label");
                order_code = readString(json, "order_code");
                order_type = readString(json, "order_type");
                pay_time = readString(json, "pay_time");
                pay_time_label = readString(json, "pay_time_label");
                status = readString(json, "status");
                subject_label = readString(json, "subject_label");
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
        }
        return this;
    }
}
