/*
 * Holds promotion and gift details: response code and message, user name, discount amount, token,
 * notice list and gift text. Fields without a default start as null, zero or false, so noticeList
 * is null until assigned.
 */
package com.iqiyi.pay.wallet.bankcard.models;

import com.iqiyi.feeds.PayBaseModel;

import java.util.ArrayList;

public class WBankCardOfferAndGiftModel extends PayBaseModel {

    //后台接口数据
    public String code = "";
    public String msg = "";
    public String userName;
    public int off_price;
    public String accessToken;
    public boolean has_off;
    //用户注册信息
    public boolean hasBindTel;

    //优惠文字显示
    public boolean isShowPromotionNotice;
    public ArrayList<String> noticeList;

    public String gift_msg;
    public boolean has_gift;

}
