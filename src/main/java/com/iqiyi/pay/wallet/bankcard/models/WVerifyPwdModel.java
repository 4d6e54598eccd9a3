/*
 * Holds a password verification result with a password token and order code; is_contract starts as
 * "0" while the other strings start empty.
 */
package com.iqiyi.pay.wallet.bankcard.models;

import com.iqiyi.feeds.PayBaseModel;

public class WVerifyPwdModel extends PayBaseModel {
    public String code = "";
    public String message = "";
    public String uid = "";
    public String wallet_pwd_token = "";
    public String order_code = "";

    public String fromSwitchPage = "";
    public String is_contract = "0";
}
