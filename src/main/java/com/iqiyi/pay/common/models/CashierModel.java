package com.iqiyi.pay.common.models;

import com.iqiyi.basepay.parser.PayBaseModel;

/**
 * The pay server's answer for a cashier link: its cashier type ("common" or "qidou") and the
 * data of that cashier, a {@link CashierInfo} or a RechargeInfo.
 */
public class CashierModel extends PayBaseModel {
    public String cashierType = "";
    public Object cashierInfoObject;
}
