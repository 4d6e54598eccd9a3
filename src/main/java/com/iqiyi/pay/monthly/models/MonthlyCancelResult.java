package com.iqiyi.pay.monthly.models;

import com.iqiyi.basepay.parser.PayBaseModel;

/** The pay server's answer to removing a pay type from a monthly plan. */
public class MonthlyCancelResult extends PayBaseModel {
    public String code = "";
    public String msg = "";
}
