package com.iqiyi.pay.vip.models;

import com.iqiyi.basepay.parser.PayBaseModel;

import com.iqiyi.feeds.ResourceLocationGroup;
import com.iqiyi.feeds.VipUserInfo;
import com.iqiyi.feeds.VipProduct;
import com.iqiyi.pay.paytype.models.PayType;

import java.io.Serializable;
import java.util.List;

/**
 * A VIP cashier's answer: the products of both renew modes, the pay types per mode, the user,
 * the coupon, and the texts and links of the page's spots.
 */
public class VipPayData extends PayBaseModel {
    public String code = "";
    public String msg = "";
    public String pid = "";
    public String vipType = "";
    public String vipTypeName = "";
    public String serviceCode = "";
    public String suiteABTestGroupId = "";
    public String productStyle = "";
    public String showCoupon = "";
    public String showAutoRenew = "";

    public List<VipProduct> monthProducts;
    public List<VipProduct> autoProductList;
    public List<PayType> payTypes;
    public List<PayType> autoRenewPayTypes;
    public VipUserInfo userInfo;
    public CouponInfo couponInfo;
    /** What the page offers a user who leaves it; null when nothing. */
    public RetainData retainData;

    public Location productTitleData;
    public Location expcodeData;
    public Location commonQuesData;
    public Location customServiceData;
    public Location morePrivilegeData;
    public Location upGoodsTitleData;
    public Location downGoodsTitleData;
    public Location youngVipShowLocation1;
    public Location youngVipShowLocation2;
    public Location youngVipShowLocation3;
    public List<Location> agreementList;
    public List<Location> privilegeList;
    public List<Location> upGoodsList;
    public List<Location> downGoodsList;
    public List<ResourceLocationGroup> mResourceLocationGroups;
}
