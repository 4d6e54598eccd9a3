package com.iqiyi.pay.monthly.models;

import com.iqiyi.basepay.parser.PayBaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A monthly (auto-renew) plan's state: status 1 is running; its product, price, next deduction,
 * the pay types that deduct it (the first is the default) and the ones that may be added.
 */
public class MonthlyStatus extends PayBaseModel {
    public String code = "";
    public String msg = "";
    public int status;
    public String productName = "";
    public String actPeriodTips = "";
    public String price = "";
    public String originalDutPrice = "";
    public String doPayTime = "";
    public String dutFailMsg = "";
    public String allDutTypeDutTimeTips = "";
    public String dataUpdateTime = "";
    public String ruleTips = "";
    public List<PayTypeGroup> payTypeInfo;
    public List<PayTypeItem> supportPayTypes;

    /** A pay type: code is the channel (2 WeChat, 3 Alipay, 5 Apple, 7 Google ...), type its kind. */
    public static class PayTypeDesc implements Serializable {
        public int code;
        public int type;
        public String name = "";
    }

    /** A pay type that deducts the plan, with its contracts. */
    public static class PayTypeGroup implements Serializable {
        public PayTypeDesc payType;
        public List<Contract> contracts;
        public AppleTips appleTips;
        public String chargeTimeTip = "";
    }

    public static class Contract implements Serializable {
        public int type;
    }

    /** How to cancel a plan that a store (Apple, Google) deducts. */
    public static class AppleTips implements Serializable {
        public String content1 = "";
        public String content2 = "";
    }

    /** A pay type the user may add; count is how many deduct now. */
    public static class PayTypeItem implements Serializable {
        public PayTypeDesc payType;
        public int count;
    }
}
