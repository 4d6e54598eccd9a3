/*
 * Holds password setting results; order status, has_pwd and result are all kept as strings that
 * start empty.
 */
package com.iqiyi.pay.wallet.bankcard.models;

import com.iqiyi.feeds.PayBaseModel;

public class WSetPwdModel extends PayBaseModel {
    public String code = "";
    public String msg = "";

    public String order_code = "";
    public String order_status = "";
    public String has_pwd = "";
    public String result = "";
}
