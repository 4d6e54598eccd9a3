/*
 * Adds code, msg and token strings to PayBaseModel, all empty by default rather than null.
 */
package com.iqiyi.pay.wallet.pwd.models;

import com.iqiyi.feeds.PayBaseModel;

public class WPassportVerifySmsCodeModel extends PayBaseModel {
    public String code = "";
    public String msg = "";
    public String token = "";
}
