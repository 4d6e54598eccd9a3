/*
 * Holds promotion details with a code and message that start empty; the other fields start null,
 * zero or false, so noticeList is null until assigned.
 */
package com.iqiyi.pay.wallet.bankcard.models;

import com.iqiyi.feeds.PayBaseModel;

import java.util.ArrayList;

public class WPromotionalInfoModel extends PayBaseModel {
    public String code = "";
    public String msg = "";

    public String userName;
    public boolean has_off;
    public int off_price;
    public String accessToken;

    public boolean hasBindTel;

    public ArrayList<String> noticeList;

    public boolean display;
}
