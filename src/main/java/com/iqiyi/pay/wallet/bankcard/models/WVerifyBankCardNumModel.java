/*
 * Holds the result of checking a bank card number: user and bank details, protocol links, card
 * flags, and the same promotion and gift fields as the offer model. Most strings start empty, but
 * telphoneNum and subject start null, fee and off_price start at zero, and the boolean flags start
 * false.
 */
package com.iqiyi.pay.wallet.bankcard.models;

import com.iqiyi.feeds.PayBaseModel;

import java.util.ArrayList;

public class WVerifyBankCardNumModel extends PayBaseModel {
    public String code = "";
    public String msg = "";
    public String uid = "";
    public String id_card = "";
    public String user_name = "";
    public String bank_code = "";
    public String bank_name = "";
    public String card_type = "";
    /**
     * is_contract starts as the string "0" rather than an empty string.
     */
    public String is_contract = "0";
    public String bank_protocol_url = "";
    public String bank_protocol_name = "";
    public String addition_protocol_url = "";
    public String addition_protocol_name = "";
    public String card_type_string = "";
    public String card_num_last = "";
    public String order_code = "";
    public String is_wallet_pwd_set = "";

    private String agreement_url = "";

    private String jsonData = "";

    public String fromSwitchPage = "";

    public String bank_num = "";

    public String telphoneNum;

    //标识是否显示身份证号
    public boolean isShowIdCardNum;
    public boolean needCvv;
    public boolean needExpireTime;
    public String subject;
    /**
     * fee is an int here, while the pay model keeps fee as a string.
     */
    public int fee = 0;


/**优惠相关************************/
    public ArrayList<String> noticeList;
    public int off_price;
    public String accessToken;
    public boolean has_off;
    public boolean hasBindTel;

    //优惠文字显示
    public boolean isShowPromotionNotice;

    public boolean has_gift;
    public String gift_msg;

}
