package com.iqiyi.feeds;

import com.iqiyi.basepay.parser.PayBaseModel;
import com.iqiyi.pay.paytype.models.PayType;
import com.iqiyi.pay.vip.models.AutoRenewTip;

import java.io.Serializable;
import java.util.List;

/**
 * One VIP product of a cashier: prices in fen, type is the number of months, sorted by sort.
 */
public class VipProduct implements PayBaseModel.Sortable, Serializable {
    public int productId;
    public String name = "";
    public String title = "";
    public String subtitle = "";
    /** Months bought; 12 is the yearly product. */
    public int type;
    public int amount;
    public int price;
    public int originalPrice;
    public String currency = "";
    public String productType = "";
    public String payAutoRenew = "";
    public String recommend = "";
    public String recommended = "";
    public String defaultSelected = "";
    public int sort;

    public boolean promotion;
    public String promoPrice = "";
    public int promoValue;
    public String promoCurrency = "";
    public String symbol = "";

    public int bonusType;
    public int bonusCount;
    public String badgeText = "";
    public String badgeImage = "";

    /** The VIP cashier's names: renew mode of the product, its promotion label and save text. */
    public String autoRenew = "";
    public int originPrice;
    public String unitText = "";
    public boolean isPromotion;
    public String promotionInfo = "";
    public String promotionText = "";

    public AutoRenewTip autoRenewTip;
    /** The pay types of this product, with its fee; null when the answer's shared ones apply. */
    public List<PayType> payTypes;

    @Override
    public int sortKey() {
        return sort;
    }
}
