/*
 * Adds code, msg and sms_key strings to PayBaseModel, each empty by default rather than null.
 */
package com.iqiyi.pay.wallet.pwd.models;

import com.iqiyi.feeds.PayBaseModel;

public class WGetMsgCodeModel extends PayBaseModel {

    public String code="";
    public String msg="";
    public String sms_key="";
}
