package com.iqiyi.feeds;

import java.io.Serializable;

/**
 * What the VIP cashier asks the pay server for: the product set (pid, group, vip type), the
 * caller's attribution, and an amount, renew mode or coupon to preselect.
 */
public class VipPayParams implements Serializable {
    public String pid = "";
    public String groupId = "";
    public String aid = "";
    public String fc = "";
    public String fr = "";
    public String fv = "";
    public String test = "";
    public String vipType = "";
    public String regionTag = "";
    public String region = "";
    public String couponKey = "";
    public String couponFlag = "";
    public String amount = "";
    public String autoRenew = "";
}
