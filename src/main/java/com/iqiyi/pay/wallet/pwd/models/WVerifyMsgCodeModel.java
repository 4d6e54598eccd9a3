/*
 * Adds code, msg and phone_token strings to PayBaseModel, each empty by default.
 */
package com.iqiyi.pay.wallet.pwd.models;

import com.iqiyi.feeds.PayBaseModel;

public class WVerifyMsgCodeModel extends PayBaseModel  {

    public String code="";
    public String msg="";
    public String phone_token="";
}
