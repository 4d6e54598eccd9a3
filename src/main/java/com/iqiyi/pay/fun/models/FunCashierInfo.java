/*
 * Holds one parsed cashier response: the status code and message, location entries for privileges,
 * agreements and the auto-renew notice, resource groups, user info, and two product lists split by
 * auto-renew. The parser fills it and callers read the public fields directly.
 */
package com.iqiyi.pay.fun.models;

import com.iqiyi.basepay.parser.PayBaseModel;
import com.iqiyi.feeds.ResourceLocationGroup;
import com.iqiyi.feeds.VipUserInfo;
import com.iqiyi.feeds.VipProduct;
import com.iqiyi.pay.vip.models.Location;

import java.util.List;

public class FunCashierInfo extends PayBaseModel {
    public String code;
    public String msg;
    public List<Location> privilegeList;
    public List<Location> agreementList;
    /**
     * Second element of the auto-renew notice array; its text is copied into each product's
     * auto-renew tip.
     */
    public Location autoRenewData;
    public List<ResourceLocationGroup> mResourceLocationGroups;
    public String showAutoRenew;
    public boolean autoRenewRemindBubble = false;
    public int vipType;
    public String vipTypeName;//vip名字
    public List<VipProduct> monthProducts;//非自动续费产品列表
    public List<VipProduct> autoProductList;//自动续费产品列表
    public VipUserInfo userInfo;
    public Location subTitle;
    public Location morePrivilege;
    public Location commonQuesData;
    public String partner;
}
