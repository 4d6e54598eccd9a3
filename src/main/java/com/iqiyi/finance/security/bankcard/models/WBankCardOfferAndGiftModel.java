/*
 * Holds parsed fields. code and msg default to empty strings, while the other strings and
 * noticeList stay null, and the numbers and flags stay 0 or false until set.
 */
package com.iqiyi.finance.security.bankcard.models;

import com.iqiyi.basefinance.parser.FinanceBaseModel;

import java.util.ArrayList;

/**
 * A bank card's offer and gift, as WBankCardOfferAndGiftParser reads it.
 */
public class WBankCardOfferAndGiftModel extends FinanceBaseModel {
    public String code = "";
    public String msg = "";
    public int off_price;
    public boolean has_off;
    public boolean has_gift;
    public String gift_msg;
    public boolean hasBindTel;
    public boolean isShowPromotionNotice;
    public String userName;
    public String accessToken;
    public ArrayList<String> noticeList;
}
