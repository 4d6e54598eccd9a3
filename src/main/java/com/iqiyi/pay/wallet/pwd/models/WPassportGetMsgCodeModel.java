/*
 * Adds code, msg and needcode strings to PayBaseModel, each defaulting to an empty string.
 */
package com.iqiyi.pay.wallet.pwd.models;

import com.iqiyi.feeds.PayBaseModel;

public class WPassportGetMsgCodeModel extends PayBaseModel {

    public String code="";
    public String msg="";
    public String needcode="";
}
