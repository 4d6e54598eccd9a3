package com.iqiyi.pay.single.models;

import com.iqiyi.basepay.parser.PayBaseModel;
import com.iqiyi.pay.paytype.models.PayType;

import java.util.List;

/**
 * A single-content cashier's answer: the content and its product (prices in fen), and the pay
 * types it may be paid with.
 */
public class SinglePayData extends PayBaseModel {
    public String code = "";
    public String msg = "";
    public String amount = "";
    public String platform = "";
    public String pid = "";
    public String serviceCode = "";
    public String lang = "";
    public String app_lm = "";
    public String contentName = "";
    public String contentPictureUrl = "";
    public String contentVideoUrl = "";
    public String productDesc = "";
    public String productDeadline = "";
    public String productName = "";
    public int price;
    public int originPrice;
    public int productUnit;
    public int productType;
    public int productPeriod;
    public List<PayType> payTypes;
}
