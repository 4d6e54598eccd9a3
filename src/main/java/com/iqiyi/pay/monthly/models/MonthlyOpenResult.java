package com.iqiyi.pay.monthly.models;

import com.iqiyi.basepay.parser.PayBaseModel;

import java.io.Serializable;
import java.util.List;

/** The pay types a monthly plan can be opened with, each with its bind address. */
public class MonthlyOpenResult extends PayBaseModel {
    public String code = "";
    public String msg = "";
    public List<PayType> payTypes;

    public static class PayType implements Serializable {
        public String code = "";
        public String url = "";
    }
}
