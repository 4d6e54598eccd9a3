package com.iqiyi.pay.paytype.models;

import com.iqiyi.basepay.parser.PayBaseModel;

import java.io.Serializable;

/**
 * One way to pay a cashier offers (payType code, e.g. WECHAT, ALIPAY, CARDPAY), its name, icon,
 * promotion and gift texts; sorted by sort; hidden ones ("is_hide") sit in the folded group.
 */
public class PayType implements PayBaseModel.Sortable, Serializable {
    public String payType = "";
    public String name = "";
    public String iconUrl = "";
    public String promotion = "";
    public String exPromotion = "";
    public String recommend = "";
    public String is_hide = "";
    public String cardId = "";
    public String groupId = "";
    public int sort;
    public boolean hasGift;
    public String giftMsg = "";
    public boolean hasOff;
    public long offPrice;
    public int needPayFee;
    public int privilege;
    /** Whether the store channel can buy with this type while a coupon is chosen. */
    public boolean supportPurchase;

    @Override
    public int sortKey() {
        return sort;
    }
}
