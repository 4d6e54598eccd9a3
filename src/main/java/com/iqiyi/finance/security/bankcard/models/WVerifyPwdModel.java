package com.iqiyi.finance.security.bankcard.models;

import com.iqiyi.basefinance.parser.FinanceBaseModel;

/**
 * The answer of a wallet password check, as WVerifyPwdParser reads it.
 */
public class WVerifyPwdModel extends FinanceBaseModel {
    public String code = "";
    public String message = "";
    public String uid = "";
    public String wallet_pwd_token = "";
}
