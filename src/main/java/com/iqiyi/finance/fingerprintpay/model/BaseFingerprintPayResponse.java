package com.iqiyi.finance.fingerprintpay.model;

import com.iqiyi.finance.fingerprintpay.net.FinanceBaseModel;

/**
 * A fingerprint-pay server answer: code ("SUC00000" on success), msg, and data ("true" once done).
 */
public class BaseFingerprintPayResponse extends FinanceBaseModel {
    public String code = "";
    public String msg = "";
    public String data = "";
}
