/*
 * Holds parsed fields. Only code and msg start as empty strings, while the other strings and
 * noticeList start null, and off_price and the flags start at 0 or false.
 */
package com.iqiyi.finance.security.bankcard.models;

import com.iqiyi.basefinance.parser.FinanceBaseModel;

import java.util.ArrayList;

/**
 * A bank card's promotion, as WPromotionalInfoParser reads it.
 */
public class WPromotionalInfoModel extends FinanceBaseModel {
    public String code = "";
    public String msg = "";
    public int off_price;
    public boolean has_off;
    public boolean hasBindTel;
    public boolean display;
    public String userName;
    public String accessToken;
    public ArrayList<String> noticeList;
}
