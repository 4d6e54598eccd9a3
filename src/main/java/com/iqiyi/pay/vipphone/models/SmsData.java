package com.iqiyi.pay.vipphone.models;

import com.iqiyi.feeds.PayBaseModel;

/**
 * The pay server's answer to a phone-bill SMS order: its order code, and either a page to pay at
 * ("url" with its redirect address) or a code sent to the phone.
 */
public class SmsData extends PayBaseModel {
    public String code = "";
    public String message = "";
    public String orderCode = "";
    public String contentType = "";
    public String redirectUrl = "";
}
