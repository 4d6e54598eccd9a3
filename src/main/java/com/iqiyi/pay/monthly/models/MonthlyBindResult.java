package com.iqiyi.pay.monthly.models;

import com.iqiyi.basepay.parser.PayBaseModel;

/**
 * The pay server's answer to binding a monthly plan: its code and the page that signs the
 * contract in the pay app.
 */
public class MonthlyBindResult extends PayBaseModel {
    public String code = "";
    public String message = "";
    public String redirect_url = "";
}
